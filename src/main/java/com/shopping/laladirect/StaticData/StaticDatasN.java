package com.shopping.laladirect.StaticData;

/**
 * Shared state read by the shop's lists and the recharge screens.
 */
public class StaticDatasN {

    /** The same web service address as StaticDatas.hostURL. */
    public static String hostURL = StaticDatas.hostURL;

    /** The e-wallet balance, as MainActivity loads it. */
    public static String Balance = "0.00";
}
