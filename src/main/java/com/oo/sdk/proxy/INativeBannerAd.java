/*
 * A banner built from a native ad and driven like IBannerAd: set up with an Activity, placed in a
 * container, reporting to its own listener, then shown or hidden.
 */
package com.oo.sdk.proxy;

import android.app.Activity;
import android.view.ViewGroup;

import com.oo.sdk.proxy.listener.INativeBannerProxyListener;

public interface INativeBannerAd {
    void initNativeBanner(Activity activity);

    void setNativeBannerContainer(ViewGroup container, ViewGroup.LayoutParams params);

    void setNativeBannerListener(INativeBannerProxyListener listener);

    void showNativeBanner();

    void hideNativeBanner();
}
