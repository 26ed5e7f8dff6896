/*
 * Gives the orientation held in the Context's current resource configuration, read again on every
 * call.
 */
package com.oo.sdk.utils;

import android.content.Context;

public class PhoneInfoGetter {
    /** Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE */
    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }
}
