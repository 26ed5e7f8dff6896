/*
 * Callbacks for one showing of a full-screen video; a failed show carries an error code and
 * message.
 */
package com.oo.sdk.proxy.listener;

public interface IFullVideoProxyListener {
    void onFullVideoShow();

    void onFullVideoShowFailed(int adInfoErrorCode, String adInfoErrorMessage);

    void onFullVideoClick();

    void onFullVideoClose();
}
