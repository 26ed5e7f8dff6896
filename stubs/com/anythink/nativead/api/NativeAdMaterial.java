// Stand-in for the TopOn (AnyThink) ad SDK, see README.md; only what this library calls.
package com.anythink.nativead.api;

/** What a self-rendered ad shows; the stand-in's ad is a plain one, of type "0". */
public class NativeAdMaterial {
    private final String placementId;

    NativeAdMaterial(String placementId) {
        this.placementId = placementId;
    }

    public String getTitle() {
        return "AD " + placementId;
    }

    public String getDescriptionText() {
        return "Stand-in ad of " + placementId;
    }

    public String getCallToActionText() {
        return "Open";
    }

    public String getAdType() {
        return "0";
    }
}
