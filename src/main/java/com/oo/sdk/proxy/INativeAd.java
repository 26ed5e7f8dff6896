/*
 * One platform's native ad: init and load it, give it a container with layout params, take a
 * listener either ahead of time or with showNative, check isReady before showing, and call
 * onDestroy when done with the ad shown.
 */
package com.oo.sdk.proxy;

import android.app.Activity;
import android.view.ViewGroup;

import com.oo.sdk.proxy.listener.INativeAdProxyListener;

public interface INativeAd {
    void initNative(Activity activity);

    void loadNative();

    void showNative(INativeAdProxyListener listener);

    boolean isReady();

    void onDestroy();

    void setNativeContainer(ViewGroup container, ViewGroup.LayoutParams params);

    void setNativeListener(INativeAdProxyListener listener);
}
