/*
 * Wraps a MetaAdSdk full-screen video slot. initFullVideo keeps the activity weakly and reads the
 * "ad_full_video" id from the "meta" placements; loadFullVideo requests the ad, and showFullVideo
 * plays it if it is ready. A single SDK listener, shared by load and show, forwards show, click
 * and close to the proxy listener from the latest show call. Every close or failed show starts a
 * new load, so the next show has an ad waiting.
 */
package com.oo.sdk.ad.meta;

import android.app.Activity;

import com.meta.ad.MetaAdSdk;
import com.oo.sdk.proxy.IFullVideoAd;
import com.oo.sdk.proxy.listener.IFullVideoProxyListener;
import com.oo.sdk.utils.LogUtil;
import com.oo.sdk.utils.PlacementIdUtil;

import java.lang.ref.WeakReference;

/**
 * 233全屏视频
 */
public class ProxyFullVideo implements IFullVideoAd {
    private WeakReference<Activity> weakReference;
    private String fullVideoId;
    private IFullVideoProxyListener mFullVideoProxyListener;

    /**
     * Load success and failure are only logged; the proxy listener hears nothing until a show is
     * attempted.
     */
    private final MetaAdSdk.VideoAdListener videoAdListener = new MetaAdSdk.VideoAdListener() {
        @Override
        public void onAdLoaded() {
            LogUtil.d("233全屏视频加载成功");
        }

        @Override
        public void onAdFailed(String message) {
            LogUtil.e("233全屏视频加载失败: " + message);
        }

        @Override
        public void onAdShow() {
            LogUtil.d("233全屏视频展示");
            if (mFullVideoProxyListener != null) {
                mFullVideoProxyListener.onFullVideoShow();
            }
        }

        @Override
        public void onAdClick() {
            if (mFullVideoProxyListener != null) {
                mFullVideoProxyListener.onFullVideoClick();
            }
        }

        // No reward event is forwarded for this ad type.
        @Override
        public void onAdReward() {
        }

        @Override
        public void onAdClose() {
            LogUtil.d("233全屏视频关闭");
            if (mFullVideoProxyListener != null) {
                mFullVideoProxyListener.onFullVideoClose();
            }
            // Reloads right after close so the next show finds an ad ready.
            loadFullVideo();
        }
    };

    @Override
    public void initFullVideo(Activity activity) {
        weakReference = new WeakReference<>(activity);
        fullVideoId = (String) PlacementIdUtil.getPlacements(activity, "meta").get("ad_full_video");
    }

    @Override
    public void loadFullVideo() {
        MetaAdSdk.load(fullVideoId, videoAdListener);
    }

    @Override
    public void showFullVideo(IFullVideoProxyListener fullVideoProxyListener) {
        // Stored before the ready check, so both the failure path and later SDK callbacks reach
        // this caller.
        mFullVideoProxyListener = fullVideoProxyListener;
        if (isReady()) {
            // Needs initFullVideo to have run first; otherwise the weak reference and the id are
            // still null.
            MetaAdSdk.show(weakReference.get(), fullVideoId, videoAdListener);
        } else {
            LogUtil.e("233全屏视频展示失败，可能是未加载好导致");
            if (fullVideoProxyListener != null) {
                // Code 400 with "show fail" is the only failure this class reports to the
                // listener.
                fullVideoProxyListener.onFullVideoShowFailed(400, "show fail");
            }
            loadFullVideo();
        }
    }

    @Override
    public boolean isReady() {
        return MetaAdSdk.isReady(fullVideoId);
    }
}
