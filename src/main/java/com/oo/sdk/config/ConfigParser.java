/*
 * Holds the ad settings in one shared instance. init reads the config.json asset, and parse copies
 * each known key into a field that the getters then serve to the rest of the code. A failed read
 * or malformed JSON is logged and leaves every field at its previous value. Calling parse again
 * overwrites every field, resetting keys that the new JSON lacks.
 */
package com.oo.sdk.config;

import android.content.Context;

import com.oo.sdk.utils.LogUtil;
import com.oo.sdk.utils.PlacementIdUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ad config, read from the assets file config.json. Times are in milliseconds; a key that is
 * missing reads as 0, false or "".
 */
public class ConfigParser {
    private static ConfigParser configParser = new ConfigParser();

    /**
     * Starts as "" rather than null, and optString also yields "" for a missing key, so
     * getInsertId never returns null.
     */
    private String insertId = "";
    /**
     * Compared by BusinessAd.isNewPlayerShieldAds against the milliseconds elapsed since the first
     * init.
     */
    private long newPlayerShieldTime;
    private int bannerLimitRequestCnt;
    private boolean openBanner;
    private boolean openNativeBanner;
    private long refreshBottomBannerTime;
    private long refreshTopBannerTime;
    private long notShowBannerTime;
    private int videoLimitRequestCnt;
    private boolean openFullScreen;
    private boolean use233FullscreenAd;
    private boolean switchFullRewardAD;
    private long fullVideoCoolTime;
    private boolean use233RewardAd;
    private int nativeSelfRenderRequestCntLimitRequestCnt;
    private long nativeSelfRenderTime;

    private ConfigParser() {
    }

    public static ConfigParser getInstance() {
        return configParser;
    }

    /**
     * Any exception, including a missing asset, is caught and logged here, so startup continues
     * with the fields unchanged.
     */
    public void init(Context context) {
        try {
            parse(PlacementIdUtil.readAsset(context, "config.json"));
        } catch (Exception e) {
            LogUtil.e("广告配置读取失败: " + e);
        }
    }

    public void parse(String json) throws JSONException {
        // Throws before any field is touched if the text is not a JSON object, so a bad file never
        // leaves the settings half-updated.
        JSONObject config = new JSONObject(json);
        // The opt getters fall back to "", 0 and false for missing keys and convert a value of
        // another type where org.json allows it; for example, the string "1500" read with optLong
        // becomes 1500.
        insertId = config.optString("insertId");
        newPlayerShieldTime = config.optLong("newPlayerShieldTime");
        bannerLimitRequestCnt = config.optInt("bannerLimitRequestCnt");
        openBanner = config.optBoolean("openBanner");
        openNativeBanner = config.optBoolean("openNativeBanner");
        refreshBottomBannerTime = config.optLong("refreshBottomBannerTime");
        refreshTopBannerTime = config.optLong("refreshTopBannerTime");
        notShowBannerTime = config.optLong("notShowBannerTime");
        videoLimitRequestCnt = config.optInt("videoLimitRequestCnt");
        openFullScreen = config.optBoolean("openFullScreen");
        use233FullscreenAd = config.optBoolean("use233FullscreenAd");
        switchFullRewardAD = config.optBoolean("switchFullRewardAD");
        fullVideoCoolTime = config.optLong("fullVideoCoolTime");
        use233RewardAd = config.optBoolean("use233RewardAd");
        // The key is read exactly as spelled, so the JSON must use the same repeated name.
        nativeSelfRenderRequestCntLimitRequestCnt = config.optInt("nativeSelfRenderRequestCntLimitRequestCnt");
        nativeSelfRenderTime = config.optLong("nativeSelfRenderTime");
    }

    public String getInsertId() {
        return insertId;
    }

    public long getNewPlayerShieldTime() {
        return newPlayerShieldTime;
    }

    public int getBannerLimitRequestCnt() {
        return bannerLimitRequestCnt;
    }

    public boolean isOpenBanner() {
        return openBanner;
    }

    public boolean isOpenNativeBanner() {
        return openNativeBanner;
    }

    public long getRefreshBottomBannerTime() {
        return refreshBottomBannerTime;
    }

    public long getRefreshTopBannerTime() {
        return refreshTopBannerTime;
    }

    public long getNotShowBannerTime() {
        return notShowBannerTime;
    }

    public int getVideoLimitRequestCnt() {
        return videoLimitRequestCnt;
    }

    public boolean isOpenFullScreen() {
        return openFullScreen;
    }

    public boolean isUse233FullscreenAd() {
        return use233FullscreenAd;
    }

    public boolean isSwitchFullRewardAD() {
        return switchFullRewardAD;
    }

    public long getFullVideoCoolTime() {
        return fullVideoCoolTime;
    }

    public boolean isUse233RewardAd() {
        return use233RewardAd;
    }

    public int getNativeSelfRenderRequestCntLimitRequestCnt() {
        return nativeSelfRenderRequestCntLimitRequestCnt;
    }

    public long getNativeSelfRenderTime() {
        return nativeSelfRenderTime;
    }
}
