/*
 * Adapts MetaAdSdk to the proxy interface. init starts the SDK with the app_key from the "meta"
 * placements. Only the full-screen video and reward getters return objects, both created together
 * with this proxy; every other getter returns null, so callers must null-check what they get.
 */
package com.oo.sdk.ad.meta;

import android.app.Activity;

import com.meta.ad.MetaAdSdk;
import com.oo.sdk.proxy.IBannerAd;
import com.oo.sdk.proxy.IBaseProxyAd;
import com.oo.sdk.proxy.IFullVideoAd;
import com.oo.sdk.proxy.IInsertAd;
import com.oo.sdk.proxy.INativeAd;
import com.oo.sdk.proxy.INativeBannerAd;
import com.oo.sdk.proxy.IRewardAd;
import com.oo.sdk.utils.PlacementIdUtil;

/**
 * 233：只有全屏视频和激励视频
 */
public class MetaProxyAd implements IBaseProxyAd {
    /**
     * These live as long as this proxy, but their own init must still be called before any load or
     * show.
     */
    private final ProxyFullVideo fullVideoProxyAd = new ProxyFullVideo();
    private final ProxyReward rewardProxyAd = new ProxyReward();

    @Override
    public void init(Activity activity) {
        MetaAdSdk.init(activity, (String) PlacementIdUtil.getPlacements(activity, "meta").get("app_key"));
    }

    @Override
    public IBannerAd getBannerProxyAd() {
        return null;
    }

    @Override
    public IBannerAd getBannerTopProxyAd() {
        return null;
    }

    @Override
    public INativeBannerAd getNativeBannerProxyAd() {
        return null;
    }

    @Override
    public INativeBannerAd getNativeBannerTopProxyAd() {
        return null;
    }

    @Override
    public IInsertAd getInsertProxyAd() {
        return null;
    }

    @Override
    public IFullVideoAd getFullVideoProxyAd() {
        return fullVideoProxyAd;
    }

    @Override
    public IRewardAd getRewardProxyAd() {
        return rewardProxyAd;
    }

    @Override
    public INativeAd getNativeProxyAd() {
        return null;
    }
}
