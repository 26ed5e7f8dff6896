/*
 * Callbacks for a native ad's showing; a failed show carries an error code and message.
 */
package com.oo.sdk.proxy.listener;

public interface INativeAdProxyListener {
    void onNativeShow();

    void onNativeShowFailed(int adInfoErrorCode, String adInfoErrorMessage);

    void onNativeClick();

    void onNativeClose();
}
