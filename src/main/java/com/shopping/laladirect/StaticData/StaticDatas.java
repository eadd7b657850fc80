/*
 * Holds app-wide mutable state as public static fields that screens and adapters read and write
 * directly, with no accessors or synchronization. The cart lists are shared. CartAdapter shows and
 * edits cartDetails and keeps cartDetailsNew in step by index. BillingActivity reads
 * orderSummaryDetails and cartComments to build its receipt.
 */
package com.shopping.laladirect.StaticData;

import com.shopping.laladirect.model.CartItemModelNew;
import com.shopping.laladirect.model.CartItemsModels;
import com.shopping.laladirect.model.OrderSummaryModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's shared state: the logged-in member, the dashboard figures, the cart and the
 * web service's address.
 */
public class StaticDatas {

    /** The web service's base address; it ends with "/" (image paths are appended to it).
     *  Set it with the system property laladirect.host; by default the stand-in on this machine. */
    public static String hostURL = System.getProperty("laladirect.host", "http://127.0.0.1:8085/");

    /**
     * The "Currency" entry of userBasicData is put before every amount that the billing, item,
     * cart and order detail views show. If the entry is missing, that text begins with "null".
     */
    public static Map<String, String> userBasicData = new HashMap<>();
    public static Map<String, String> userProfileData = new HashMap<>();
    public static Map<String, String> bankDetailsMap = new HashMap<>();
    public static Map<String, String> dashboardMap = new HashMap<>();

    public static String loginPassword;
    public static boolean statuscheck;
    public static String rechargeamt;

    public static String AvailableBalance, TotalEarnings, DirectIncome, BinaryIncome, LevelIncome,
            TotalWithdrawals, FundTrasnfered, FundReceived, TotalOrders, NewOrders, UsedEpins,
            CompletedOrders, UnusedEpins, Kyc;
    public static boolean dashboadrdLoaded, isSecondTime;
    public static String availablelacash, usedlacash;

    /**
     * selectlocid is sent as Locationid when subcategories are requested.
     */
    public static String selectloc, selectlocid;
    public static List<String> addedItemIds = new ArrayList<>();
    /**
     * CartAdapter assumes that cartDetailsNew lines up with this list by position. It updates the
     * matching index in cartDetailsNew only when that index exists.
     */
    public static List<CartItemsModels> cartDetails = new ArrayList<>();
    public static List<CartItemModelNew> cartDetailsNew = new ArrayList<>();
    public static List<OrderSummaryModel> orderSummaryDetails = new ArrayList<>();
    public static String cartComments;
    public static int cartCount;
    public static List<String> myarray = new ArrayList<>();
    public static double lacash;
}
