/*
 * Shows a TopOn native template banner. showNativeBanner clears any earlier ad, then requests a
 * new one through a fresh ATNative. When it loads, the listener is told the banner is ready, and
 * the ad is rendered. Rendering wires impression, click and close events, adds a new ATNativeView
 * to the container and has the SDK draw the ad into it. When the ad's own close button is used,
 * the ad is hidden and destroyed before close is reported. hideNativeBanner is the single place
 * where the view and the ad are torn down.
 */
package com.oo.sdk.ad.topon;

import android.app.Activity;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.ATNativeView;
import com.anythink.nativead.api.NativeAd;
import com.oo.sdk.proxy.INativeBannerAd;
import com.oo.sdk.proxy.listener.INativeBannerProxyListener;
import com.oo.sdk.utils.LogUtil;
import com.oo.sdk.utils.PlacementIdUtil;
import com.oo.sdk.utils.StringUtil;

import java.lang.ref.WeakReference;

/**
 * TopOn原生模板Banner，由SDK渲染，placementKey为"topon"广告位配置中的键
 */
public class ProxyNativeBanner implements INativeBannerAd {
    /**
     * A key in the "topon" placements, such as "ad_native_banner" or "ad_native_banner_top".
     */
    private final String placementKey;
    private WeakReference<Activity> weakReference;
    private String nativeBannerId;
    private ViewGroup mContainer;
    private INativeBannerProxyListener mNativeBannerProxyListener;
    /**
     * Replaced on every show; the load callback reads the ad from whichever instance is current.
     */
    private ATNative mATNative;
    private ATNativeView mATNativeView;
    private NativeAd mNativeAd;

    public ProxyNativeBanner(String placementKey) {
        this.placementKey = placementKey;
    }

    @Override
    public void initNativeBanner(Activity activity) {
        weakReference = new WeakReference<>(activity);
        nativeBannerId = (String) PlacementIdUtil.getPlacements(activity, "topon").get(placementKey);
    }

    @Override
    public void setNativeBannerContainer(ViewGroup container, ViewGroup.LayoutParams params) {
        // The params argument is not used; the view is always added filling the container.
        mContainer = container;
    }

    @Override
    public void setNativeBannerListener(INativeBannerProxyListener listener) {
        mNativeBannerProxyListener = listener;
    }

    @Override
    public void showNativeBanner() {
        // An empty id reports skipNativeBanner and returns without a request, so the listener must
        // already be set.
        if (!StringUtil.isNotEmpty(nativeBannerId)) {
            LogUtil.e("TopOn原生banner参数为空:" + placementKey);
            mNativeBannerProxyListener.skipNativeBanner();
            return;
        }
        // Clears the previous view and ad first, so the container never holds two banners.
        hideNativeBanner();
        mATNative = new ATNative(weakReference.get(), nativeBannerId, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                LogUtil.d("TopOn原生banner加载成功");
                // readyNativeBanner fires before rendering, so at that moment the new view is not
                // yet in the container.
                mNativeBannerProxyListener.readyNativeBanner();
                renderNativeBanner(mATNative.getNativeAd());
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                LogUtil.e(String.format("TopOn原生banner加载失败，渠道错误码：%1s,渠道错误信息: %2s", adError.getCode(), adError.getFullErrorInfo()));
                mNativeBannerProxyListener.failedNativeBanner();
            }
        });
        mATNative.makeAdRequest();
    }

    private void renderNativeBanner(NativeAd nativeAd) {
        mNativeAd = nativeAd;
        // Only impression and click are forwarded; the video and deeplink events are ignored.
        mNativeAd.setNativeEventListener(new ATNativeEventExListener() {
            @Override
            public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                mNativeBannerProxyListener.showNativeBanner();
            }

            @Override
            public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                mNativeBannerProxyListener.clickNativeBanner();
            }

            @Override
            public void onAdVideoStart(ATNativeAdView atNativeAdView) {
            }

            @Override
            public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
            }

            @Override
            public void onAdVideoProgress(ATNativeAdView atNativeAdView, int progress) {
            }

            @Override
            public void onDeeplinkCallback(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo, boolean isSuccess) {
            }
        });
        mNativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
            @Override
            public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
                LogUtil.d("TopOn原生banner关闭");
                // Hide runs before closeNativeBanner, so by the time the listener hears of the
                // close, the view is gone and the ad destroyed.
                hideNativeBanner();
                mNativeBannerProxyListener.closeNativeBanner();
            }
        });
        mATNativeView = new ATNativeView(weakReference.get());
        // The view is placed in the container before the SDK renders into it.
        mContainer.addView(mATNativeView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Both calls pass null as the second argument, so no app layout or click list is supplied
        // here, unlike the self-render path in SelfRenderViewUtil2.
        mNativeAd.renderAdContainer(mATNativeView, null);
        mNativeAd.prepare(mATNativeView, null);
    }

    @Override
    public void hideNativeBanner() {
        // Both null checks let this run when nothing is shown, which happens before every request
        // in showNativeBanner.
        if (mATNativeView != null) {
            mContainer.removeView(mATNativeView);
            mATNativeView = null;
        }
        if (mNativeAd != null) {
            // Releases the ad, so a later show always starts with a new request.
            mNativeAd.destory();
            mNativeAd = null;
        }
    }
}
