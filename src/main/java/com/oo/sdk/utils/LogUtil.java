/*
 * Writes the library's messages to the Android log under one shared tag, at debug, error or info
 * level.
 */
package com.oo.sdk.utils;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "OOSdk";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
