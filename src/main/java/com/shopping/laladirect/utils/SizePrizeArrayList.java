/*
 * A single static, unsynchronized HashMap shared by every caller for the life of the process.
 * Entries stay until someone removes them, so reads and writes belong on one thread.
 */
package com.shopping.laladirect.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** Each product's size options ("size@cp-mrp-lacash"), by product id, for the product list. */
public class SizePrizeArrayList {

    public static Map<String, ArrayList<String>> sizePrizeArrayList = new HashMap<>();
}
