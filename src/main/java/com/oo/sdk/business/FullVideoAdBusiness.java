/*
 * Routes full-screen video requests to either the topon proxy or the meta proxy taken from
 * BusinessAd; init() fetches and initialises both, and load() preloads both. Each show method
 * first passes early-return gates: new-player shielding, the full-screen switch, and the "Video"
 * request count stored through SharedPreferencesUtils against getVideoLimitRequestCnt(). It then
 * shows the meta proxy when isUse233FullscreenAd() is set; otherwise it shows the topon proxy if
 * it is ready, or asks it to load. Only showFullVideo also enforces a cooldown from
 * lastShowFullTime and may hand off to RewardAdBusiness. init() must run first, because every show
 * method reads weakReference.
 */
package com.oo.sdk.business;

import android.app.Activity;

import com.oo.sdk.BusinessAd;
import com.oo.sdk.config.ConfigParser;
import com.oo.sdk.factory.ProxyFactory;
import com.oo.sdk.proxy.IBaseProxyAd;
import com.oo.sdk.proxy.IFullVideoAd;
import com.oo.sdk.proxy.listener.IFullVideoProxyListener;
import com.oo.sdk.utils.LogUtil;
import com.oo.sdk.utils.SharedPreferencesUtils;

import java.lang.ref.WeakReference;
import java.util.Date;

public class FullVideoAdBusiness {
    private WeakReference<Activity> weakReference;
    private IBaseProxyAd toponProxy;
    private IBaseProxyAd metaProxy;
    private IFullVideoAd toponFullVideoProxyAd;
    private IFullVideoAd metaFullVideoProxyAd;
    /**
     * Millisecond timestamp from Date.getTime() marking the start of the current cooldown; only
     * showFullVideo reads it, through isCanPlayFull().
     */
    private long lastShowFullTime = 0;
    private static FullVideoAdBusiness fullVideoAdBusiness = new FullVideoAdBusiness();

    private FullVideoAdBusiness() {
    }

    public static FullVideoAdBusiness getInstance() {
        return fullVideoAdBusiness;
    }

    public void init(Activity activity) {
        weakReference = new WeakReference<>(activity);
        // Starting the cooldown here blocks showFullVideo for getFullVideoCoolTime() ms after
        // init, while showTimingFullVideo and showNoCDFullVideo ignore it.
        setShowFull();
        toponProxy = BusinessAd.getInstance().getProxy(ProxyFactory.AdType.TOPON.adType);
        metaProxy = BusinessAd.getInstance().getProxy(ProxyFactory.AdType.META.adType);
        if (toponProxy != null) {
            toponFullVideoProxyAd = toponProxy.getFullVideoProxyAd();
            if (toponFullVideoProxyAd != null) {
                toponFullVideoProxyAd.initFullVideo(activity);
            }
        }

        if (metaProxy != null) {
            metaFullVideoProxyAd = metaProxy.getFullVideoProxyAd();
            if (metaFullVideoProxyAd != null) {
                metaFullVideoProxyAd.initFullVideo(activity);
            }
        }
    }

    public void load() {
        // Both proxies are asked to preload, whichever side isUse233FullscreenAd() currently
        // selects.
        if (toponFullVideoProxyAd != null) {
            toponFullVideoProxyAd.loadFullVideo();
        }
        if (metaFullVideoProxyAd != null) {
            metaFullVideoProxyAd.loadFullVideo();
        }
    }

    public void showTimingFullVideo() {
        if (BusinessAd.getInstance().isNewPlayerShieldAds()) {
            //新用户屏蔽广告
            LogUtil.e("新用户前期屏蔽广告");
            return;
        }
        if (!ConfigParser.getInstance().isOpenFullScreen()) {
            LogUtil.e("全屏视频暂未开放");
            return;
        }
        // The count is read from and written to the "Video" key that RewardAdBusiness also uses,
        // so both kinds of video share one limit; a count equal to the limit already blocks.
        if (SharedPreferencesUtils.getAdsRequestCount(weakReference.get(), "Video") >= ConfigParser.getInstance().getVideoLimitRequestCnt()) {
            LogUtil.e("视频请求次数达上限，屏蔽请求");
            return;
        }
        if (ConfigParser.getInstance().isUse233FullscreenAd()) {
            if (metaFullVideoProxyAd != null) {
                LogUtil.d("使用233全屏视频");
                metaFullVideoProxyAd.showFullVideo(null);
            }
        } else {
            if (toponFullVideoProxyAd != null && toponFullVideoProxyAd.isReady()) {
                LogUtil.d("使用topon全屏视频");
                toponFullVideoProxyAd.showFullVideo(null);
            } else if (toponFullVideoProxyAd != null) {
                toponFullVideoProxyAd.loadFullVideo();
            }
        }
        // The counter grows by one on every call that gets past the gates, whichever branch ran.
        SharedPreferencesUtils.addAdsRequestCount(weakReference.get(), "Video");

    }

    public void showFullVideo(IFullVideoProxyListener fullVideoProxyListener) {
        if (BusinessAd.getInstance().isNewPlayerShieldAds()) {
            //新用户屏蔽广告
            LogUtil.e("新用户前期屏蔽广告");
            return;
        }
        if (SharedPreferencesUtils.getAdsRequestCount(weakReference.get(), "Video") >= ConfigParser.getInstance().getVideoLimitRequestCnt()) {
            LogUtil.e("视频请求次数达上限，屏蔽请求");
            return;
        }
        if(!ConfigParser.getInstance().isOpenFullScreen()){
            LogUtil.e("全屏视频暂未开放");
            return;
        }
        // Only this method applies the cooldown; the gates before it return without touching
        // lastShowFullTime.
        if(!isCanPlayFull()){
            LogUtil.e("全屏视频冷却中");
            return;
        }
        if (ConfigParser.getInstance().isSwitchFullRewardAD()) {
            LogUtil.d("全屏切换激励已开启，播放激励广告");
            // RewardAdBusiness.show applies the same "Video" limit and increments the same counter
            // itself, and the caller's listener is not passed on.
            RewardAdBusiness.getInstance().show(null);
        } else if (ConfigParser.getInstance().isUse233FullscreenAd()) {
            if (metaFullVideoProxyAd != null) {
                LogUtil.d("使用233全屏视频");
                metaFullVideoProxyAd.showFullVideo(fullVideoProxyListener);
            }
        } else {
            if (toponFullVideoProxyAd != null && toponFullVideoProxyAd.isReady()) {
                LogUtil.d("使用topon全屏视频");
                toponFullVideoProxyAd.showFullVideo(fullVideoProxyListener);
            } else if (toponFullVideoProxyAd != null) {
                toponFullVideoProxyAd.loadFullVideo();
            }
        }
        // The cooldown restarts after any branch, including the reward hand-off and a topon load
        // without a show.
        setShowFull();
        SharedPreferencesUtils.addAdsRequestCount(weakReference.get(), "Video");
    }

    public void showNoCDFullVideo(){
        if (BusinessAd.getInstance().isNewPlayerShieldAds()) {
            //新用户屏蔽广告
            LogUtil.e("新用户前期屏蔽广告");
            return;
        }
        if (SharedPreferencesUtils.getAdsRequestCount(weakReference.get(), "Video") >= ConfigParser.getInstance().getVideoLimitRequestCnt()) {
            LogUtil.e("视频请求次数达上限，屏蔽请求");
            return;
        }
        if(!ConfigParser.getInstance().isOpenFullScreen()){
            LogUtil.e("全屏视频暂未开放");
            return;
        }
        if (ConfigParser.getInstance().isUse233FullscreenAd()) {
            if (metaFullVideoProxyAd != null) {
                LogUtil.d("使用233全屏视频");
                metaFullVideoProxyAd.showFullVideo(null);
            }
        } else {
            if (toponFullVideoProxyAd != null && toponFullVideoProxyAd.isReady()) {
                LogUtil.d("使用topon全屏视频");
                toponFullVideoProxyAd.showFullVideo(null);
            } else if (toponFullVideoProxyAd != null) {
                toponFullVideoProxyAd.loadFullVideo();
            }
        }
        SharedPreferencesUtils.addAdsRequestCount(weakReference.get(), "Video");
    }

    private boolean isCanPlayFull(){
        // Strictly greater: with a cool time of 30000, lastShowFullTime 100000 and now 125000, the
        // gap 25000 fails; at 130001 the gap 30001 passes.
        return new Date().getTime() - lastShowFullTime > ConfigParser.getInstance().getFullVideoCoolTime();
    }

    private void setShowFull(){
        lastShowFullTime = new Date().getTime();
    }
}
