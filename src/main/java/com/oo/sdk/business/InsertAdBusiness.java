/*
 * Routes interstitial requests to the TopOn proxy. init looks up the proxy registered by
 * BusinessAd and initialises its insert ad; after that, load, show and isReady forward to it.
 * Every call does nothing, or returns false for isReady, when no proxy or insert ad was found, so
 * init must run after BusinessAd has filled its proxy map.
 */
package com.oo.sdk.business;

import android.app.Activity;

import com.oo.sdk.BusinessAd;
import com.oo.sdk.factory.ProxyFactory;
import com.oo.sdk.proxy.IBaseProxyAd;
import com.oo.sdk.proxy.IInsertAd;
import com.oo.sdk.proxy.listener.IInsertProxyListener;

/**
 * 插屏：TopOn普通插屏
 */
public class InsertAdBusiness {
    private IBaseProxyAd toponProxy;
    private IInsertAd toponInsertProxyAd;
    private static InsertAdBusiness insertAdBusiness = new InsertAdBusiness();

    private InsertAdBusiness() {
    }

    public static InsertAdBusiness getInstance() {
        return insertAdBusiness;
    }

    public void init(Activity activity) {
        // Null when the TOPON entry is absent from BusinessAd's map, which includes any call made
        // before BusinessAd.init.
        toponProxy = BusinessAd.getInstance().getProxy(ProxyFactory.AdType.TOPON.adType);
        if (toponProxy != null) {
            toponInsertProxyAd = toponProxy.getInsertProxyAd();
            if (toponInsertProxyAd != null) {
                toponInsertProxyAd.initInsert(activity);
            }
        }
    }

    public void load() {
        if (toponInsertProxyAd != null) {
            toponInsertProxyAd.loadInsert();
        }
    }

    public void show(IInsertProxyListener insertProxyListener) {
        // With no ad object, show does nothing at all, so the listener receives no callback.
        if (toponInsertProxyAd != null) {
            toponInsertProxyAd.showInsert(insertProxyListener);
        }
    }

    public boolean isReady() {
        if (toponInsertProxyAd != null) {
            return toponInsertProxyAd.isReady();
        } else {
            return false;
        }
    }
}
