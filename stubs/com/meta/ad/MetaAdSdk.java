// Stand-in for the 233 ad SDK, see README.md: written from this library's two 233 proxies alone.
package com.meta.ad;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import standin.StandInAd;

/**
 * Video ads by position id: a load through the main looper, then a show of a plain ad over the
 * activity. Closing it gives the reward, then closes.
 */
public class MetaAdSdk {
    public interface VideoAdListener {
        void onAdLoaded();

        void onAdFailed(String message);

        void onAdShow();

        void onAdClick();

        void onAdReward();

        void onAdClose();
    }

    private static boolean isInit;
    private static final Set<String> readyIds = new HashSet<>();

    public static void init(Context context, String appKey) {
        isInit = true;
    }

    public static void load(String posId, VideoAdListener listener) {
        String error = StandInAd.loadError(isInit, posId);
        StandInAd.post(() -> {
            if (error != null) {
                listener.onAdFailed(error);
            } else {
                readyIds.add(posId);
                listener.onAdLoaded();
            }
        });
    }

    public static boolean isReady(String posId) {
        return readyIds.contains(posId);
    }

    public static void show(Activity activity, String posId, VideoAdListener listener) {
        if (readyIds.remove(posId)) {
            StandInAd.showFullScreen(activity, posId, listener::onAdShow, listener::onAdClick, () -> {
                listener.onAdReward();
                listener.onAdClose();
            });
        }
    }
}
