// Stand-in for the TopOn (AnyThink) ad SDK, see README.md; only what this library calls.
package com.anythink.banner.api;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import standin.StandInAd;

/** Loads through the main looper and, once loaded, shows a plain ad with a close control in itself. */
public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdError error = AdError.check(placementId);
        StandInAd.post(() -> {
            if (error != null) {
                listener.onBannerFailed(error);
                return;
            }
            ATAdInfo info = new ATAdInfo(placementId);
            addView(StandInAd.adView(getContext(), placementId, () -> listener.onBannerClicked(info), () -> listener.onBannerClose(info)));
            listener.onBannerLoaded();
            listener.onBannerShow(info);
        });
    }
}
