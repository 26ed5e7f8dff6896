/*
 * Builds a new IBaseProxyAd for the chosen platform on every call, so a caller that wants one
 * proxy per platform must keep the result.
 */
package com.oo.sdk.factory;

import com.oo.sdk.ad.meta.MetaProxyAd;
import com.oo.sdk.ad.topon.TopOnProxyAd;
import com.oo.sdk.proxy.IBaseProxyAd;

public class ProxyFactory {
    public enum AdType {
        TOPON("topon"), META("meta");

        /** The platform's name, also its key in the placements file */
        public final String adType;

        AdType(String adType) {
            this.adType = adType;
        }
    }

    public static IBaseProxyAd createProxy(AdType type) {
        switch (type) {
            case TOPON:
                return new TopOnProxyAd();
            case META:
                return new MetaProxyAd();
            default:
                // TOPON and META never reach this branch; a constant added to AdType without a
                // case here makes callers get null.
                return null;
        }
    }
}
