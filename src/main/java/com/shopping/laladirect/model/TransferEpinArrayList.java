/*
 * Provides two static lists shared by every caller in the process; entries stay until some code
 * removes them.
 */
package com.shopping.laladirect.model;

import java.util.ArrayList;

public class TransferEpinArrayList {
    public static ArrayList<TransEpinModel> TransEpinArray = new ArrayList<TransEpinModel>();
    public static ArrayList<String> tmpEpin = new ArrayList<String>();
}
