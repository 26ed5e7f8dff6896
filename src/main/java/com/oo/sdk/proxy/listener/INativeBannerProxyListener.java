/*
 * Callbacks a native banner sends its owner, one per event: ready, failed, click, close, show, and
 * skip.
 */
package com.oo.sdk.proxy.listener;

public interface INativeBannerProxyListener {
    void readyNativeBanner();

    void failedNativeBanner();

    void clickNativeBanner();

    void closeNativeBanner();

    void showNativeBanner();

    /** 广告位为空，跳过 */
    void skipNativeBanner();
}
