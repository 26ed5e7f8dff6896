/*
 * Callbacks a banner sends its owner, one per event: ready, failed, click, close, show, and skip.
 */
package com.oo.sdk.proxy.listener;

public interface IBannerProxyListener {
    void readyBanner();

    void failedBanner();

    void clickBanner();

    void closeBanner();

    void showBanner();

    /** 广告位为空，跳过 */
    void skipBanner();
}
