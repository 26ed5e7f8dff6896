/*
 * Both methods resolve a name in the running app's own package, one as a layout and one as a view
 * id; an unknown name yields 0, which callers have to check before use.
 */
package com.oo.sdk.utils;

import android.content.Context;

/**
 * Resource ids looked up by name, so that the library needs no R class.
 */
public class IdentifierGetter {
    public static int getLayoutIndentifier(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int getIDIndentifier(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }
}
