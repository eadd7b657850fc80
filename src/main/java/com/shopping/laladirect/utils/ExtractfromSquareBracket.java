/*
 * Trims, drops at most one leading '[' and one trailing ']', then trims again. Either bracket may
 * be absent, so "[abc" gives "abc" and "[[x]]" gives "[x]"; a null text throws
 * NullPointerException.
 */
package com.shopping.laladirect.utils;

/**
 * Takes the text out of square brackets: "[M@450-500-20]" gives "M@450-500-20".
 */
public class ExtractfromSquareBracket {

    public static String parseData(String text) {
        String s = text.trim();
        if (s.startsWith("[")) {
            s = s.substring(1);
        }
        if (s.endsWith("]")) {
            s = s.substring(0, s.length() - 1);
        }
        return s.trim();
    }
}
