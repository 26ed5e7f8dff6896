/*
 * Serves the full-screen video through a TopOn ATInterstitial built on the "ad_full_video"
 * placement. initFullVideo creates the ad and attaches one listener for its whole lifetime, and
 * loadFullVideo fetches it. showFullVideo plays the ad when isAdReady reports true. Show, click
 * and close reach the proxy listener from the latest show call. A close and an unready show both
 * trigger a new load, so the ad is kept preloaded.
 */
package com.oo.sdk.ad.topon;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;
import com.oo.sdk.proxy.IFullVideoAd;
import com.oo.sdk.proxy.listener.IFullVideoProxyListener;
import com.oo.sdk.utils.LogUtil;
import com.oo.sdk.utils.PlacementIdUtil;

import java.lang.ref.WeakReference;

/**
 * TopOn全屏视频，使用插屏广告位"ad_full_video"
 */
public class ProxyFullVideo implements IFullVideoAd {
    private WeakReference<Activity> weakReference;
    private IFullVideoProxyListener mFullVideoProxyListener;
    /**
     * Created in initFullVideo; load, show and isReady all dereference it, so init must run first.
     */
    private ATInterstitial mFullVideoAd;

    @Override
    public void initFullVideo(Activity activity) {
        weakReference = new WeakReference<>(activity);
        mFullVideoAd = new ATInterstitial(activity, (String) PlacementIdUtil.getPlacements(activity, "topon").get("ad_full_video"));
        // Attached once, so this listener covers every load and show of this ad object.
        mFullVideoAd.setAdListener(new ATInterstitialExListener() {
            @Override
            public void onInterstitialAdLoaded() {
                LogUtil.d("TopOn全屏视频加载成功");
            }

            // Load failures are only logged; a later show then finds isReady false and reports the
            // failure instead.
            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                LogUtil.e(String.format("TopOn全屏视频加载失败，渠道错误码：%1s,渠道错误信息: %2s", adError.getCode(), adError.getFullErrorInfo()));
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                if (mFullVideoProxyListener != null) {
                    mFullVideoProxyListener.onFullVideoClick();
                }
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                LogUtil.d("TopOn全屏视频展示");
                if (mFullVideoProxyListener != null) {
                    mFullVideoProxyListener.onFullVideoShow();
                }
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                LogUtil.d("TopOn全屏视频关闭");
                if (mFullVideoProxyListener != null) {
                    mFullVideoProxyListener.onFullVideoClose();
                }
                // Preloads the next ad as soon as this one closes.
                loadFullVideo();
            }

            // Video, deeplink and download-confirm events are not forwarded to the proxy listener.
            @Override
            public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
            }

            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {
            }
        });
    }

    @Override
    public void loadFullVideo() {
        mFullVideoAd.load();
    }

    @Override
    public void showFullVideo(IFullVideoProxyListener fullVideoProxyListener) {
        // Stored first, so callbacks from this show go to this caller.
        mFullVideoProxyListener = fullVideoProxyListener;
        if (isReady()) {
            mFullVideoAd.show(weakReference.get());
        } else {
            LogUtil.e("TopOn全屏视频展示失败，可能是未加载好导致");
            if (fullVideoProxyListener != null) {
                // Example: showing before any load has finished gives onFullVideoShowFailed(400,
                // "show fail") followed by a fresh load.
                fullVideoProxyListener.onFullVideoShowFailed(400, "show fail");
            }
            loadFullVideo();
        }
    }

    @Override
    public boolean isReady() {
        return mFullVideoAd.isAdReady();
    }
}
