/*
 * Serves the reward video through a TopOn ATRewardVideoAd on the "ad_reward" placement. initReward
 * builds the ad and attaches one listener, loadReward fetches it, and showReward plays it when it
 * is ready. Start, click, reward and close are forwarded to the listener given to the latest show.
 * A close, or a show with no ready ad, triggers a reload, so an ad stays preloaded.
 */
package com.oo.sdk.ad.topon;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.oo.sdk.proxy.IRewardAd;
import com.oo.sdk.proxy.listener.IRewardProxyListener;
import com.oo.sdk.utils.LogUtil;
import com.oo.sdk.utils.PlacementIdUtil;

import java.lang.ref.WeakReference;

/**
 * TopOn激励视频
 */
public class ProxyReward implements IRewardAd {
    private WeakReference<Activity> weakReference;
    private IRewardProxyListener mRewardProxyListener;
    /**
     * Created in initReward; load, show and isReady all use it, so init must come first.
     */
    private ATRewardVideoAd mRewardVideoAd;

    @Override
    public void initReward(Activity activity) {
        weakReference = new WeakReference<>(activity);
        mRewardVideoAd = new ATRewardVideoAd(activity, (String) PlacementIdUtil.getPlacements(activity, "topon").get("ad_reward"));
        mRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                LogUtil.d("TopOn激励视频加载成功");
            }

            // Only logged; the failure surfaces later as isReady being false on show.
            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                LogUtil.e(String.format("TopOn激励视频加载失败，渠道错误码：%1s,渠道错误信息: %2s", adError.getCode(), adError.getFullErrorInfo()));
            }

            // The listener sees play start, not load, as the show event.
            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                LogUtil.d("TopOn激励视频展示");
                if (mRewardProxyListener != null) {
                    mRewardProxyListener.onRewardShow();
                }
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                if (mRewardProxyListener != null) {
                    mRewardProxyListener.onRewardClick();
                }
            }

            // The reward is reported separately from close; if the ad closes without this
            // callback, onReward never reaches the listener.
            @Override
            public void onReward(ATAdInfo atAdInfo) {
                LogUtil.d("TopOn激励视频发放奖励");
                if (mRewardProxyListener != null) {
                    mRewardProxyListener.onReward();
                }
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                LogUtil.d("TopOn激励视频关闭");
                if (mRewardProxyListener != null) {
                    mRewardProxyListener.onRewardClose();
                }
                // Fetches the next ad right after this one closes.
                loadReward();
            }
        });
    }

    @Override
    public void loadReward() {
        mRewardVideoAd.load();
    }

    @Override
    public void showReward(IRewardProxyListener rewardProxyListener) {
        // Set before the readiness check, so the failure and any later callbacks go to this
        // caller.
        mRewardProxyListener = rewardProxyListener;
        if (isReady()) {
            mRewardVideoAd.show(weakReference.get());
        } else {
            LogUtil.e("TopOn激励视频展示失败，可能是未加载好导致");
            if (rewardProxyListener != null) {
                // Example: showing before the first load finishes yields onRewardShowFailed(400,
                // "show fail") and a new load request.
                rewardProxyListener.onRewardShowFailed(400, "show fail");
            }
            loadReward();
        }
    }

    @Override
    public boolean isReady() {
        return mRewardVideoAd.isAdReady();
    }
}
