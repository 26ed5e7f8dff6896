/*
 * Shows a TopOn banner in a host container. initBanner resolves the placement id under the given
 * key, and the caller supplies the container and the listener. Each showBanner removes the
 * previous view, builds a fresh ATBannerView, adds it to the container and starts loading. Load,
 * show, click and close events go to the banner listener, while an empty placement id is reported
 * as skipBanner and nothing is loaded.
 */
package com.oo.sdk.ad.topon;

import android.app.Activity;
import android.view.ViewGroup;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.oo.sdk.proxy.IBannerAd;
import com.oo.sdk.proxy.listener.IBannerProxyListener;
import com.oo.sdk.utils.LogUtil;
import com.oo.sdk.utils.PlacementIdUtil;
import com.oo.sdk.utils.StringUtil;

import java.lang.ref.WeakReference;

/**
 * TopOn普通Banner，placementKey为"topon"广告位配置中的键
 */
public class ProxyBanner implements IBannerAd {
    /**
     * A key in the "topon" placements, such as "ad_banner" or "ad_banner_top" as used by
     * TopOnProxyAd.
     */
    private final String placementKey;
    private WeakReference<Activity> weakReference;
    private String bannerId;
    private ViewGroup mContainer;
    private IBannerProxyListener mBannerProxyListener;
    private ATBannerView mBannerView;

    public ProxyBanner(String placementKey) {
        this.placementKey = placementKey;
    }

    @Override
    public void initBanner(Activity activity) {
        weakReference = new WeakReference<>(activity);
        bannerId = (String) PlacementIdUtil.getPlacements(activity, "topon").get(placementKey);
    }

    @Override
    public void setBannerContainer(ViewGroup container, ViewGroup.LayoutParams params) {
        // The params argument is not used; the view is always added at MATCH_PARENT in both
        // directions.
        mContainer = container;
    }

    @Override
    public void setBannerListener(IBannerProxyListener listener) {
        mBannerProxyListener = listener;
    }

    @Override
    public void showBanner() {
        // The listener and the container must be set before this call, because both are used here
        // without a null check.
        if (!StringUtil.isNotEmpty(bannerId)) {
            LogUtil.e("TopOn banner参数为空:" + placementKey);
            mBannerProxyListener.skipBanner();
            return;
        }
        // Removing the old view first keeps at most one banner in the container when show is
        // called repeatedly.
        hideBanner();
        mBannerView = new ATBannerView(weakReference.get());
        mBannerView.setPlacementId(bannerId);
        mBannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
                LogUtil.d("TopOn banner加载成功");
                mBannerProxyListener.readyBanner();
            }

            @Override
            public void onBannerFailed(AdError adError) {
                LogUtil.e(String.format("TopOn banner加载失败，渠道错误码：%1s,渠道错误信息: %2s", adError.getCode(), adError.getFullErrorInfo()));
                mBannerProxyListener.failedBanner();
            }

            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {
                mBannerProxyListener.clickBanner();
            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {
                mBannerProxyListener.showBanner();
            }

            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {
                LogUtil.d("TopOn banner关闭");
                mBannerProxyListener.closeBanner();
            }
        });
        // The view is added before loadAd, so the container holds it while loading and after a
        // failed load, until hideBanner runs.
        mContainer.addView(mBannerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mBannerView.loadAd();
    }

    @Override
    public void hideBanner() {
        if (mBannerView != null) {
            // Only the view is dropped; the listener and the container stay set for the next show.
            mContainer.removeView(mBannerView);
            mBannerView = null;
        }
    }
}
