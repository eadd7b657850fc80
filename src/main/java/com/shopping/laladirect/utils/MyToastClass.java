/*
 * Shows the message at once as a short toast. Toast needs a Looper thread, so callers on a worker
 * thread must post back to the main thread first.
 */
package com.shopping.laladirect.utils;

import android.content.Context;
import android.widget.Toast;

/** Short messages to the user. */
public class MyToastClass {

    public static void infoToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
