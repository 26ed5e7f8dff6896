// Stand-in for the TopOn (AnyThink) ad SDK, see README.md; only what this library calls.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import standin.StandInAd;

/** Loads through the main looper, and shows a loaded ad once as a plain ad over the activity. */
public class ATInterstitial {
    private final String placementId;
    private ATInterstitialExListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialExListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is dropped and never called; the real SDK reports app download progress to it.
     */
    public void setAdDownloadListener(ATAppDownloadListener listener) {
    }

    public void load() {
        AdError error = AdError.check(placementId);
        StandInAd.post(() -> {
            ready = error == null;
            if (ready) {
                listener.onInterstitialAdLoaded();
            } else {
                listener.onInterstitialAdLoadFail(error);
            }
        });
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        if (ready) {
            ready = false;
            ATAdInfo info = new ATAdInfo(placementId);
            StandInAd.showFullScreen(activity, placementId, () -> listener.onInterstitialAdShow(info),
                    () -> listener.onInterstitialAdClicked(info), () -> listener.onInterstitialAdClose(info));
        }
    }
}
