package com.shopping.laladirect.StaticData;

/**
 * Values handed between screens.
 */
public class StaticVariables {

    /** The city of the first location fix. */
    public static String currentCity;

    /** The BV of the item last added to the cart. */
    public static String bvvalue;
}
