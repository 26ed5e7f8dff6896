/*
 * Converts dp to pixels, rounding to nearest by adding 0.5 before the cast: density 1.5 and 9 dp
 * give 13.5 + 0.5 = 14.
 */
package com.oo.sdk.utils;

import android.content.Context;

public class DisplayUtil {
    public static int dip2px(Context context, float dpValue) {
        return (int) ((context.getResources().getDisplayMetrics().density * dpValue) + 0.5f);
    }
}
