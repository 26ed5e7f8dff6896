// Stand-in for the TopOn (AnyThink) ad SDK, see README.md; only what this library calls.
package com.anythink.core.api;

import standin.StandInAd;

public class AdError {
    private final String code;
    private final String desc;

    private AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /** The error that a load of this placement meets, or null when it can load. */
    public static AdError check(String placementId) {
        String error = StandInAd.loadError(ATSDK.isInit, placementId);
        return error == null ? null : new AdError(ATSDK.isInit ? "4001" : "4000", error);
    }

    public String getCode() {
        return code;
    }

    public String getFullErrorInfo() {
        return desc;
    }
}
