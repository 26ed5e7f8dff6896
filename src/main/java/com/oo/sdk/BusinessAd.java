/*
 * Sets up the whole ad layer for the game. It loads the config, records when the app was first
 * initialised, and builds one proxy per ad network through ProxyFactory. It then initialises each
 * business class, which looks its proxy up by network key through getProxy. The proxy map and the
 * first-init time are shared state read by the business classes and by the new-player check, so
 * init must run before either is used.
 */
package com.oo.sdk;

import android.app.Activity;
import android.content.SharedPreferences;

import com.oo.sdk.business.BannerAdBusiness;
import com.oo.sdk.business.FullVideoAdBusiness;
import com.oo.sdk.business.InsertAdBusiness;
import com.oo.sdk.business.NativeSelfRenderAdBusiness;
import com.oo.sdk.business.RewardAdBusiness;
import com.oo.sdk.config.ConfigParser;
import com.oo.sdk.factory.ProxyFactory;
import com.oo.sdk.proxy.IBaseProxyAd;
import com.oo.sdk.utils.SharedPreferencesUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The game's entry: init(activity) once the activity is created, then the business classes show
 * the ads.
 */
public class BusinessAd {
    /**
     * Preferences key holding the epoch milliseconds of the first init, so the value survives
     * later launches.
     */
    private static final String FIRST_INIT_TIME = "first_init_time";
    private static BusinessAd businessAd = new BusinessAd();

    /**
     * Keyed by AdType.adType strings; a later init replaces each entry with a freshly created
     * proxy.
     */
    private final Map<String, IBaseProxyAd> proxyMap = new HashMap<>();
    private boolean isSdkInit = false;
    private long firstInitTime;

    private BusinessAd() {
    }

    public static BusinessAd getInstance() {
        return businessAd;
    }

    public void init(Activity activity) {
        ConfigParser.getInstance().init(activity);
        SharedPreferences sp = SharedPreferencesUtils.getSp(activity);
        // A missing key reads as 0, so 0 means no first init was ever stored.
        firstInitTime = sp.getLong(FIRST_INIT_TIME, 0);
        if (firstInitTime == 0) {
            firstInitTime = new Date().getTime();
            sp.edit().putLong(FIRST_INIT_TIME, firstInitTime).apply();
        }

        // Each init creates the proxies anew for this activity; the SDKs are initialised once.
        for (ProxyFactory.AdType type : ProxyFactory.AdType.values()) {
            IBaseProxyAd proxy = ProxyFactory.createProxy(type);
            if (!isSdkInit) {
                proxy.init(activity);
            }
            proxyMap.put(type.adType, proxy);
        }
        // Set only after the loop, so every type gets its SDK init during the first pass.
        isSdkInit = true;

        // Must follow the proxy loop, because each business init fetches its proxy through
        // getProxy; banner is only initialised here, while the other types also start loading at
        // once.
        BannerAdBusiness.getInstance().init(activity);
        InsertAdBusiness.getInstance().init(activity);
        InsertAdBusiness.getInstance().load();
        FullVideoAdBusiness.getInstance().init(activity);
        FullVideoAdBusiness.getInstance().load();
        RewardAdBusiness.getInstance().init(activity);
        RewardAdBusiness.getInstance().load();
        NativeSelfRenderAdBusiness.getInstance().init(activity);
        NativeSelfRenderAdBusiness.getInstance().load();
    }

    public IBaseProxyAd getProxy(String adType) {
        return proxyMap.get(adType);
    }

    /** 新用户在配置的屏蔽时长内不展示广告，时长为0则不屏蔽 */
    public boolean isNewPlayerShieldAds() {
        // Example: a shield time of 86400000 with the first init one hour ago gives 3600000 <
        // 86400000, so ads stay hidden. Before init has run, firstInitTime is 0 and the elapsed
        // value is the whole epoch time.
        return new Date().getTime() - firstInitTime < ConfigParser.getInstance().getNewPlayerShieldTime();
    }
}
