// Stand-in for the TopOn (AnyThink) ad SDK, see README.md; only what this library calls.
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {
    static boolean isInit;

    /**
     * Only records that init ran; the context, app id and key are ignored here, whereas the real
     * SDK uses them to start up.
     */
    public static void init(Context context, String appId, String appKey) {
        isInit = true;
    }
}
