/*
 * One platform's banner: it is set up with an Activity, placed in a container with layout params,
 * reports to a listener, and is shown or hidden on demand.
 */
package com.oo.sdk.proxy;

import android.app.Activity;
import android.view.ViewGroup;

import com.oo.sdk.proxy.listener.IBannerProxyListener;

public interface IBannerAd {
    void initBanner(Activity activity);

    void setBannerContainer(ViewGroup container, ViewGroup.LayoutParams params);

    void setBannerListener(IBannerProxyListener listener);

    void showBanner();

    void hideBanner();
}
