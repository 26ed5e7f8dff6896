// Stand-in for the TopOn (AnyThink) ad SDK, see README.md; only what this library calls.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import standin.StandInAd;

/** Like ATInterstitial; closing the shown ad gives the reward first. */
public class ATRewardVideoAd {
    private final String placementId;
    private ATRewardVideoListener listener;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        AdError error = AdError.check(placementId);
        StandInAd.post(() -> {
            ready = error == null;
            if (ready) {
                listener.onRewardedVideoAdLoaded();
            } else {
                listener.onRewardedVideoAdFailed(error);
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
            StandInAd.showFullScreen(activity, placementId, () -> listener.onRewardedVideoAdPlayStart(info),
                    () -> listener.onRewardedVideoAdPlayClicked(info), () -> {
                        // Every close gives the reward, however early; in the real SDK onReward
                        // follows the network's reward condition.
                        listener.onReward(info);
                        listener.onRewardedVideoAdClosed(info);
                    });
        }
    }
}
