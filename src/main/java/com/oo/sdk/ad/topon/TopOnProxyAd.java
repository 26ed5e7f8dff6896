/*
 * Groups the TopOn ad types behind the proxy interface. init starts ATSDK with the app_id and
 * app_key from the "topon" placements. Each getter returns one object created together with this
 * proxy. Top and bottom banners, like top and bottom native banners, share a class and differ only
 * in their placement key. The returned objects still need their own init call, which the business
 * classes make once this proxy is registered.
 */
package com.oo.sdk.ad.topon;

import android.app.Activity;

import com.anythink.core.api.ATSDK;
import com.oo.sdk.proxy.IBannerAd;
import com.oo.sdk.proxy.IBaseProxyAd;
import com.oo.sdk.proxy.IFullVideoAd;
import com.oo.sdk.proxy.IInsertAd;
import com.oo.sdk.proxy.INativeAd;
import com.oo.sdk.proxy.INativeBannerAd;
import com.oo.sdk.proxy.IRewardAd;
import com.oo.sdk.utils.PlacementIdUtil;

import java.util.Map;

/**
 * TopOn：所有广告类型
 */
public class TopOnProxyAd implements IBaseProxyAd {
    /**
     * Each key names an entry in the "topon" placements; if that entry is missing, the banner
     * reports skip when shown.
     */
    private final ProxyBanner bannerProxyAd = new ProxyBanner("ad_banner");
    private final ProxyBanner bannerTopProxyAd = new ProxyBanner("ad_banner_top");
    private final ProxyNativeBanner nativeBannerProxyAd = new ProxyNativeBanner("ad_native_banner");
    private final ProxyNativeBanner nativeBannerTopProxyAd = new ProxyNativeBanner("ad_native_banner_top");
    private final ProxyInsert insertProxyAd = new ProxyInsert();
    private final ProxyFullVideo fullVideoProxyAd = new ProxyFullVideo();
    private final ProxyReward rewardProxyAd = new ProxyReward();
    private final ProxyNativeAd nativeProxyAd = new ProxyNativeAd();

    @Override
    public void init(Activity activity) {
        Map<String, Object> placements = PlacementIdUtil.getPlacements(activity, "topon");
        // Both values come from the same placements map that the individual ad objects read later.
        ATSDK.init(activity, (String) placements.get("app_id"), (String) placements.get("app_key"));
    }

    @Override
    public IBannerAd getBannerProxyAd() {
        return bannerProxyAd;
    }

    @Override
    public IBannerAd getBannerTopProxyAd() {
        return bannerTopProxyAd;
    }

    @Override
    public INativeBannerAd getNativeBannerProxyAd() {
        return nativeBannerProxyAd;
    }

    @Override
    public INativeBannerAd getNativeBannerTopProxyAd() {
        return nativeBannerTopProxyAd;
    }

    @Override
    public IInsertAd getInsertProxyAd() {
        return insertProxyAd;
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
        return nativeProxyAd;
    }
}
