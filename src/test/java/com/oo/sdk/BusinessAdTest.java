/*
 * Checks BusinessAd startup, the new-player shield, per-kind daily request counts, ConfigParser
 * defaults and per-platform placement reading; most cases call start(), so the shipped config.json
 * and placements.json supply the values asserted.
 */
package com.oo.sdk;

import static com.oo.sdk.AdTestSupport.config;
import static com.oo.sdk.AdTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.oo.sdk.ad.meta.MetaProxyAd;
import com.oo.sdk.ad.topon.TopOnProxyAd;
import com.oo.sdk.business.InsertAdBusiness;
import com.oo.sdk.business.RewardAdBusiness;
import com.oo.sdk.config.ConfigParser;
import com.oo.sdk.factory.ProxyFactory;
import com.oo.sdk.utils.PlacementIdUtil;
import com.oo.sdk.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BusinessAdTest {
    @Test
    public void initReadsConfigCreatesBothProxiesAndLoadsEveryAd() throws Exception {
        start();
        // Proxies are looked up by the AdType string, the same key the placements file uses.
        assertTrue(BusinessAd.getInstance().getProxy(ProxyFactory.AdType.TOPON.adType) instanceof TopOnProxyAd);
        assertTrue(BusinessAd.getInstance().getProxy(ProxyFactory.AdType.META.adType) instanceof MetaProxyAd);
        // 30000 comes from the shipped config, and the banner tests count on it as the refresh
        // time.
        assertEquals(30000, ConfigParser.getInstance().getRefreshBottomBannerTime());
        // After start's idle every kind of both platforms is loaded, and the shipped config leaves
        // the shield off.
        assertTrue(InsertAdBusiness.getInstance().isReady());
        assertTrue(RewardAdBusiness.getInstance().isReady());
        assertTrue(BusinessAd.getInstance().getProxy("topon").getFullVideoProxyAd().isReady());
        assertTrue(BusinessAd.getInstance().getProxy("topon").getNativeProxyAd().isReady());
        assertTrue(BusinessAd.getInstance().getProxy("meta").getRewardProxyAd().isReady());
        assertFalse(BusinessAd.getInstance().isNewPlayerShieldAds());
    }

    @Test
    public void newPlayerShieldLastsItsTimeFromTheFirstInit() throws Exception {
        start();
        // A shield of 60000 counting from the first init, which has just happened, is still in
        // force.
        config("newPlayerShieldTime", 60000);
        assertTrue(BusinessAd.getInstance().isNewPlayerShieldAds());
        // Setting first_init_time to 1 places the first init long before now, and the second init
        // keeps that stored value, so the shield has run out.
        SharedPreferencesUtils.getSp(AdTestSupport.activity).edit().putLong("first_init_time", 1).apply();
        BusinessAd.getInstance().init(AdTestSupport.activity);
        // Set again after init so the shield time is in force whatever init loaded.
        config("newPlayerShieldTime", 60000);
        assertFalse(BusinessAd.getInstance().isNewPlayerShieldAds());
    }

    @Test
    public void requestCountIsKeptPerKindForTheDay() throws Exception {
        Activity activity = start();
        // Counts are kept per kind: two Banner adds still leave Video at 0.
        SharedPreferencesUtils.addAdsRequestCount(activity, "Banner");
        SharedPreferencesUtils.addAdsRequestCount(activity, "Banner");
        assertEquals(2, SharedPreferencesUtils.getAdsRequestCount(activity, "Banner"));
        assertEquals(0, SharedPreferencesUtils.getAdsRequestCount(activity, "Video"));
        // Any other day string under Banner_day makes the stored count read 0.
        SharedPreferencesUtils.getSp(activity).edit().putString("Banner_day", "20000101").apply();
        assertEquals(0, SharedPreferencesUtils.getAdsRequestCount(activity, "Banner"));
    }

    @Test
    public void parseFillsEveryGetterAndMissingKeysReadAsOff() throws Exception {
        // Parsed without start: keys left out read as false or 0, so a kind is off unless the
        // config turns it on.
        ConfigParser.getInstance().parse("{\"insertId\":\"c_inter\",\"openBanner\":true,\"refreshTopBannerTime\":5000}");
        assertEquals("c_inter", ConfigParser.getInstance().getInsertId());
        assertTrue(ConfigParser.getInstance().isOpenBanner());
        assertEquals(5000, ConfigParser.getInstance().getRefreshTopBannerTime());
        assertFalse(ConfigParser.getInstance().isOpenNativeBanner());
        assertEquals(0, ConfigParser.getInstance().getVideoLimitRequestCnt());
    }

    @Test
    public void placementsAreReadPerPlatform() throws Exception {
        Activity activity = start();
        // Each platform block has its own keys; an unknown platform gives an empty map, not an
        // exception.
        assertEquals("b_inter", PlacementIdUtil.getPlacements(activity, "topon").get("ad_inter"));
        assertEquals("m_reward", PlacementIdUtil.getPlacements(activity, "meta").get("ad_reward"));
        assertTrue(PlacementIdUtil.getPlacements(activity, "other").isEmpty());
    }
}
