/*
 * Loads one platform's block of placement ids from a JSON asset into a map, and reads any asset as
 * UTF-8 text.
 */
package com.oo.sdk.utils;

import android.content.Context;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Placement ids per platform ("topon", "meta"), read from the assets file placements.json.
 */
public class PlacementIdUtil {
    public static Map<String, Object> getPlacements(Context context, String platform) {
        Map<String, Object> placements = new HashMap<>();
        try {
            // A missing asset, malformed JSON, or a platform key that is absent or not an object
            // all end in an empty map, never null.
            JSONObject platformJson = new JSONObject(readAsset(context, "placements.json")).optJSONObject(platform);
            if (platformJson != null) {
                for (Iterator<String> keys = platformJson.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // Values keep their JSON types, so an id written as a string arrives as a
                    // String and a number as a Number, hence Object.
                    placements.put(key, platformJson.get(key));
                }
            }
        } catch (Exception e) {
            LogUtil.e("广告位配置读取失败: " + e);
        }
        return placements;
    }

    /**
     * Throws rather than catching, so each caller picks its own handling; try-with-resources
     * closes the stream even when reading fails.
     */
    public static String readAsset(Context context, String fileName) throws Exception {
        try (InputStream in = context.getAssets().open(fileName)) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }
}
