/*
 * Wraps a MetaAdSdk reward video slot. initReward keeps the activity weakly and reads the
 * "ad_reward" id from the "meta" placements; loadReward requests the ad, and showReward plays it
 * if it is ready. A single SDK listener forwards show, click, reward and close to the listener
 * given to the latest show. Every close or unready show triggers a reload, so an ad stays
 * preloaded.
 */
package com.oo.sdk.ad.meta;

import android.app.Activity;

import com.meta.ad.MetaAdSdk;
import com.oo.sdk.proxy.IRewardAd;
import com.oo.sdk.proxy.listener.IRewardProxyListener;
import com.oo.sdk.utils.LogUtil;
import com.oo.sdk.utils.PlacementIdUtil;

import java.lang.ref.WeakReference;

/**
 * 233激励视频
 */
public class ProxyReward implements IRewardAd {
    private WeakReference<Activity> weakReference;
    private String rewardId;
    private IRewardProxyListener mRewardProxyListener;

    /**
     * Shared by load and show; load results are only logged and never reported to the proxy
     * listener.
     */
    private final MetaAdSdk.VideoAdListener videoAdListener = new MetaAdSdk.VideoAdListener() {
        @Override
        public void onAdLoaded() {
            LogUtil.d("233激励视频加载成功");
        }

        @Override
        public void onAdFailed(String message) {
            LogUtil.e("233激励视频加载失败: " + message);
        }

        @Override
        public void onAdShow() {
            LogUtil.d("233激励视频展示");
            if (mRewardProxyListener != null) {
                mRewardProxyListener.onRewardShow();
            }
        }

        @Override
        public void onAdClick() {
            if (mRewardProxyListener != null) {
                mRewardProxyListener.onRewardClick();
            }
        }

        // The reward arrives separately from close; if the ad closes without this callback,
        // onReward never reaches the listener.
        @Override
        public void onAdReward() {
            LogUtil.d("233激励视频发放奖励");
            if (mRewardProxyListener != null) {
                mRewardProxyListener.onReward();
            }
        }

        @Override
        public void onAdClose() {
            LogUtil.d("233激励视频关闭");
            if (mRewardProxyListener != null) {
                mRewardProxyListener.onRewardClose();
            }
            // Requests the next ad as soon as this one closes.
            loadReward();
        }
    };

    @Override
    public void initReward(Activity activity) {
        weakReference = new WeakReference<>(activity);
        rewardId = (String) PlacementIdUtil.getPlacements(activity, "meta").get("ad_reward");
    }

    @Override
    public void loadReward() {
        MetaAdSdk.load(rewardId, videoAdListener);
    }

    @Override
    public void showReward(IRewardProxyListener rewardProxyListener) {
        // Stored first, so callbacks from this show, and the failure below, go to this caller.
        mRewardProxyListener = rewardProxyListener;
        if (isReady()) {
            // Requires initReward to have run; otherwise the weak reference and the id are still
            // null.
            MetaAdSdk.show(weakReference.get(), rewardId, videoAdListener);
        } else {
            LogUtil.e("233激励视频展示失败，可能是未加载好导致");
            if (rewardProxyListener != null) {
                // Example: calling show before the first load finishes gives
                // onRewardShowFailed(400, "show fail") and a new load.
                rewardProxyListener.onRewardShowFailed(400, "show fail");
            }
            loadReward();
        }
    }

    @Override
    public boolean isReady() {
        return MetaAdSdk.isReady(rewardId);
    }
}
