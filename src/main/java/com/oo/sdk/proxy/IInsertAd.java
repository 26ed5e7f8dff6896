/*
 * One platform's interstitial, with the same init, load, isReady and per-show listener cycle as
 * the full-screen video.
 */
package com.oo.sdk.proxy;

import android.app.Activity;

import com.oo.sdk.proxy.listener.IInsertProxyListener;

public interface IInsertAd {
    void initInsert(Activity activity);

    void loadInsert();

    void showInsert(IInsertProxyListener iInsertProxyListener);

    boolean isReady();
}
