/*
 * init starts one platform's SDK with the Activity, and each accessor then hands out that
 * platform's ad of one kind, with bottom and top banners and native banners as separate ads.
 */
package com.oo.sdk.proxy;

import android.app.Activity;

/**
 * One ad platform. A getter returns null for a kind that the platform does not serve.
 */
public interface IBaseProxyAd {
    /** 初始化广告SDK */
    void init(Activity activity);

    IBannerAd getBannerProxyAd();

    IBannerAd getBannerTopProxyAd();

    INativeBannerAd getNativeBannerProxyAd();

    INativeBannerAd getNativeBannerTopProxyAd();

    IInsertAd getInsertProxyAd();

    IFullVideoAd getFullVideoProxyAd();

    IRewardAd getRewardProxyAd();

    INativeAd getNativeProxyAd();
}
