// Stand-in for the TopOn (AnyThink) ad SDK, see README.md; only what this library calls.
package com.anythink.core.api;

public class ATAdInfo {
    private final String placementId;

    public ATAdInfo(String placementId) {
        this.placementId = placementId;
    }

    /** The stand-in is a network of its own, none of those the library knows. */
    public int getNetworkFirmId() {
        return 0;
    }

    @Override
    public String toString() {
        return "ATAdInfo{placementId=" + placementId + "}";
    }
}
