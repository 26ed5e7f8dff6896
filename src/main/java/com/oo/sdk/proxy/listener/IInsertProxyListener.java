/*
 * Callbacks for one showing of an interstitial; a failed show carries an error code and message.
 */
package com.oo.sdk.proxy.listener;

public interface IInsertProxyListener {
    void onInsertShow();

    void onInsertShowFailed(int adInfoErrorCode, String adInfoErrorMessage);

    void onInsertClick();

    void onInsertClose();
}
