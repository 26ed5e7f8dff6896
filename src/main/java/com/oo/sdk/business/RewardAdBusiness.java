/*
 * Routes rewarded video requests to the topon or meta reward proxy taken from BusinessAd, choosing
 * between them with isUse233RewardAd(). init() fetches and initialises both, and load() preloads
 * both. show() checks only the shared "Video" request limit before handing the caller's listener
 * to the selected proxy. The same counter is read and incremented by FullVideoAdBusiness, so
 * rewarded and full-screen videos share one limit.
 */
package com.oo.sdk.business;

import android.app.Activity;

import com.oo.sdk.BusinessAd;
import com.oo.sdk.config.ConfigParser;
import com.oo.sdk.factory.ProxyFactory;
import com.oo.sdk.proxy.IBaseProxyAd;
import com.oo.sdk.proxy.IRewardAd;
import com.oo.sdk.proxy.listener.IRewardProxyListener;
import com.oo.sdk.utils.LogUtil;
import com.oo.sdk.utils.SharedPreferencesUtils;

import java.lang.ref.WeakReference;

public class RewardAdBusiness {
    private WeakReference<Activity> weakReference;
    private IBaseProxyAd toponProxy;
    private IBaseProxyAd metaProxy;
    private IRewardAd toponRewardProxyAd;
    private IRewardAd metaRewardProxyAd;
    private static RewardAdBusiness rewardAdBusiness = new RewardAdBusiness();

    private RewardAdBusiness() {
    }

    public static RewardAdBusiness getInstance() {
        return rewardAdBusiness;
    }

    public void init(Activity activity) {
        weakReference = new WeakReference<>(activity);
        toponProxy = BusinessAd.getInstance().getProxy(ProxyFactory.AdType.TOPON.adType);
        metaProxy = BusinessAd.getInstance().getProxy(ProxyFactory.AdType.META.adType);

        if (toponProxy != null) {
            toponRewardProxyAd = toponProxy.getRewardProxyAd();
            if (toponRewardProxyAd != null) {
                toponRewardProxyAd.initReward(activity);
            }
        }
        if (metaProxy != null) {
            metaRewardProxyAd = metaProxy.getRewardProxyAd();
            if (metaRewardProxyAd != null) {
                metaRewardProxyAd.initReward(activity);
            }
        }
    }

    public void load() {
        if (toponRewardProxyAd != null) {
            toponRewardProxyAd.loadReward();
        }
        if (metaRewardProxyAd != null) {
            metaRewardProxyAd.loadReward();
        }
    }

    /**
     * The selected proxy's showReward is called without an isReady() check, and there is no
     * new-player or full-screen-open gate here.
     */
    public void show(IRewardProxyListener rewardProxyListener) {
        if (SharedPreferencesUtils.getAdsRequestCount(weakReference.get(), "Video") >= ConfigParser.getInstance().getVideoLimitRequestCnt()) {
            LogUtil.e("视频请求次数达上限，屏蔽请求");
            return;
        }
        if (ConfigParser.getInstance().isUse233RewardAd()) {
            if (metaRewardProxyAd != null) {
                LogUtil.d("使用233激励视频");
                metaRewardProxyAd.showReward(rewardProxyListener);
            }
        } else {
            if (toponRewardProxyAd != null) {
                LogUtil.d("使用topon激励视频");
                toponRewardProxyAd.showReward(rewardProxyListener);
            }
        }
        // The counter grows by one after either branch, including when the selected proxy is null.
        SharedPreferencesUtils.addAdsRequestCount(weakReference.get(), "Video");
    }

    /**
     * Consults the proxy that show() uses: the meta one when isUse233RewardAd(), else the topon one.
     */
    public boolean isReady() {
        if (ConfigParser.getInstance().isUse233RewardAd()) {
            return metaRewardProxyAd != null && metaRewardProxyAd.isReady();
        }
        // If init() found no topon reward ad, this reports not ready.
        if (toponRewardProxyAd != null) {
            return toponRewardProxyAd.isReady();
        } else {
            return false;
        }
    }
}
