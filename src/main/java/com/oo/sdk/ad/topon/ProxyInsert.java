/*
 * Wraps an ATInterstitial placement behind IInsertAd so callers can preload, show and re-show
 * full-screen interstitials. initInsert keeps the activity weakly, and loadInsert must follow it
 * because it dereferences that reference. loadInsert resolves a placement id, builds a fresh ad,
 * attaches listeners and starts loading. showInsert stores the caller's listener, shows the ad if
 * a load has succeeded, and otherwise reports failure and reloads. A private flag is set by load
 * success and cleared by load failure or close, and closing also starts the next load, so each
 * shown ad is followed by a preload.
 */
package com.oo.sdk.ad.topon;

import android.app.Activity;
import android.content.Context;

import com.anythink.china.api.ATAppDownloadListener;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;
import com.oo.sdk.config.ConfigParser;
import com.oo.sdk.proxy.IInsertAd;
import com.oo.sdk.proxy.listener.IInsertProxyListener;
import com.oo.sdk.utils.LogUtil;
import com.oo.sdk.utils.PlacementIdUtil;
import com.oo.sdk.utils.StringUtil;

import java.lang.ref.WeakReference;

/**
 * TopOn普通插屏
 */
public class ProxyInsert implements IInsertAd {

    /**
     * Weak so this proxy does not keep the activity alive; get() may return null once the activity
     * is collected, and every SDK call here passes that result straight through.
     */
    private WeakReference<Activity> weakReference;
    /**
     * Only showInsert sets this, so load failures before the first show reach no listener; later
     * loads report to whichever listener the most recent show supplied.
     */
    private IInsertProxyListener mInsertProxyListener;

    private ATInterstitial mInterstitialAd;
    /**
     * Gates showInsert; the public isReady() does not read it and asks the SDK instead.
     */
    private boolean isReady = false;

    @Override
    public void initInsert(Activity activity) {
        weakReference = new WeakReference<>(activity);
    }

    @Override
    public void loadInsert() {
        // The configured id wins; the "ad_inter" entry of the "topon" placement map is only a
        // fallback when the configured value is empty.
        String insertId = ConfigParser.getInstance().getInsertId();
        if (!StringUtil.isNotEmpty(insertId)) {
            insertId = (String) PlacementIdUtil.getPlacements(weakReference.get(), "topon").get("ad_inter");
            if (!StringUtil.isNotEmpty(insertId)) {
                // Reported through the show-failure callback with code -200 even though nothing
                // was shown, and no ad object is created.
                if(mInsertProxyListener != null) {
                    mInsertProxyListener.onInsertShowFailed(-200, "普通插屏参数为空");
                }
                return;
            }
        }
        LogUtil.d("使用普通插屏id为:" + insertId);

        // A new instance replaces any previous one on every call, including the reloads triggered
        // from close and from a failed show.
        mInterstitialAd = new ATInterstitial(weakReference.get(), insertId);
        mInterstitialAd.setAdListener(new ATInterstitialExListener() {
            @Override
            public void onInterstitialAdLoaded() {
                LogUtil.d("TopOn插屏加载成功");
                isReady = true;
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                LogUtil.e(String.format("TopOn插屏加载失败，渠道错误码：%1s,渠道错误信息: %2s", adError.getCode(), adError.getFullErrorInfo()));
                isReady = false;
                if(mInsertProxyListener != null) {
                    mInsertProxyListener.onInsertShowFailed(400, "TopOn插屏加载失败");
                }
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                LogUtil.d("TopOn插屏点击");
                if(mInsertProxyListener != null) {
                    mInsertProxyListener.onInsertClick();
                }
            }

            @Override
            public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                LogUtil.d("TopOn插屏展示");
                if(mInsertProxyListener != null) {
                    mInsertProxyListener.onInsertShow();
                }
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                LogUtil.e("TopOn普通插屏关闭");
                // Cleared before notifying and reloading, so a showInsert during the reload fails
                // instead of re-showing the closed ad.
                isReady = false;
                if (mInsertProxyListener != null) {
                    mInsertProxyListener.onInsertClose();
                }
                // Preloads the next ad right after a close, keeping one ready for the following
                // show.
                loadInsert();
            }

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

        mInterstitialAd.setAdDownloadListener(new ATAppDownloadListener() {
            @Override
            public void onDownloadStart(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadUpdate(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadPause(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFinish(ATAdInfo atAdInfo, long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFail(ATAdInfo atAdInfo, long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(ATAdInfo atAdInfo, String fileName, String appName) {

            }
        });

        mInterstitialAd.load();
    }

    @Override
    public void showInsert(IInsertProxyListener iInsertProxyListener) {
        mInsertProxyListener = iInsertProxyListener;
        LogUtil.d("showInsert:" + isReady());
        // Requires both an instance and a successful load callback; a created but still loading ad
        // goes to the failure branch.
        if(mInterstitialAd != null && isReady) {
            mInterstitialAd.show(weakReference.get());
        }else{
            LogUtil.e("Topon插屏展示失败，可能是未加载好导致");
            if (iInsertProxyListener != null) {
                iInsertProxyListener.onInsertShowFailed(400, "show fail");
            }
            // A failed show starts a fresh load, so a later show can succeed without the caller
            // reloading.
            loadInsert();
        }
    }

    @Override
    public boolean isReady() {
        // Reflects the SDK's own readiness and can differ from the private flag, for example
        // before the load callback arrives.
        return mInterstitialAd != null && mInterstitialAd.isAdReady();
    }
}
