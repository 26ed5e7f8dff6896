/*
 * Keeps each kind's count and its day as two keys, the kind and the kind plus "_day", in one
 * private preferences file.
 */
package com.oo.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Ad request counts per kind ("Banner", "Video", "NativeSelfRender"), each kept with its day: a
 * new day starts at 0.
 */
public class SharedPreferencesUtils {
    public static final String SP_NAME = "oo_sdk";

    public static int getAdsRequestCount(Context context, String adKind) {
        SharedPreferences sp = getSp(context);
        // A count stored under any other day reads as 0 but stays stored until the next add
        // overwrites it.
        return today().equals(sp.getString(adKind + "_day", "")) ? sp.getInt(adKind, 0) : 0;
    }

    public static void addAdsRequestCount(Context context, String adKind) {
        // Reading through the day check restarts a new day at 1: a stored 7 from another day gives
        // 0 + 1.
        int count = getAdsRequestCount(context, adKind) + 1;
        getSp(context).edit().putString(adKind + "_day", today()).putInt(adKind, count).apply();
    }

    private static String today() {
        // Uses the device's default time zone, so the day turns at local midnight; Locale.US keeps
        // the digits ASCII.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    public static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
