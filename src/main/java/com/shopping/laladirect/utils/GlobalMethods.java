/*
 * Static, stateless helpers: a connectivity check, a date reformat for service calls, and UTF-8
 * encoding of one form value for request bodies such as those ExtractfromReply.performPost sends.
 */
package com.shopping.laladirect.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Helpers the screens share.
 */
public class GlobalMethods {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** A picked date "yyyy-M-d" (e.g. "1990-7-4") as the service takes dates: "MM/dd/yyyy" ("07/04/1990"). */
    public static String DateConverdionDate(String date) {
        try {
            // Locale.US keeps ASCII digits whatever the device locale. Parsing is lenient, so an
            // out-of-range part rolls over: "1990-13-4" gives "01/04/1991".
            return new SimpleDateFormat("MM/dd/yyyy", Locale.US)
                    .format(new SimpleDateFormat("yyyy-M-d", Locale.US).parse(date));
        } catch (ParseException e) {
            // Text that does not parse at all, such as "04/07/1990", is returned unchanged.
            return date;
        }
    }

    /**
     * URL-encodes one form field as UTF-8, so an '&', '+' or '=' inside a value cannot alter the
     * body. A null value is sent as the text "null". The fallback returns the raw text.
     */
    public static String formValue(String value) {
        try {
            // Spaces become '+' and reserved characters become percent escapes: "A&B 1" gives
            // "A%26B+1".
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }
}
