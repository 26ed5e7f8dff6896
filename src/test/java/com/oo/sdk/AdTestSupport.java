/*
 * start() builds an Activity and runs library init, config() changes settings through
 * ConfigParser, and idle or idleFor drive the main looper so posted work runs. Ads on screen are
 * found by view tags equal to their placement ids; an instance serves as listener for
 * interstitial, full video and reward, logging each callback as a word.
 */
package com.oo.sdk;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.oo.sdk.config.ConfigParser;
import com.oo.sdk.proxy.listener.IFullVideoProxyListener;
import com.oo.sdk.proxy.listener.IInsertProxyListener;
import com.oo.sdk.proxy.listener.IRewardProxyListener;
import com.oo.sdk.utils.PlacementIdUtil;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Starts the library on a plain Activity, as a game does, and records the callbacks it gets. */
public class AdTestSupport implements IInsertProxyListener, IFullVideoProxyListener, IRewardProxyListener {
    /**
     * Static so the static helpers search the window of the Activity started last.
     */
    public static Activity activity;
    /**
     * The shipped config as read at start; every config() call changes it in place, so changes
     * pile up until the next start.
     */
    private static JSONObject config;
    public final List<String> calls = new ArrayList<>();

    /**
     * setup() takes the Activity through create, start and resume before init, and the idle at the
     * end lets work that init posted run, which the tests rely on for ads being ready.
     */
    public static Activity start() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        BusinessAd.getInstance().init(activity);
        config = new JSONObject(PlacementIdUtil.readAsset(activity, "config.json"));
        idle();
        return activity;
    }

    /** The shipped config with this value, and those set before in the test, changed. */
    public static void config(String key, Object value) throws Exception {
        // JSONObject.put returns the same object, so the key is stored and the whole config,
        // earlier changes included, is parsed again.
        ConfigParser.getInstance().parse(config.put(key, value).toString());
    }

    public static void idle() {
        // Runs only the tasks due now, without moving the clock.
        shadowOf(getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        // Moves the looper clock forward, running delayed tasks such as banner refreshes as they
        // fall due.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The stand-in's ad of this placement on screen, or null. */
    public static View ad(String placementId) {
        return activity.getWindow().getDecorView().findViewWithTag(placementId);
    }

    public static void close(String placementId) {
        // Throws NullPointerException when no ad with that tag is on screen; idle then runs the
        // close handling.
        ad(placementId).findViewWithTag("close").performClick();
        idle();
    }

    /**
     * All three listener kinds log the same words, so a test compares one list whatever kind it
     * showed; a failure keeps only its code.
     */
    @Override public void onInsertShow() { calls.add("show"); }
    @Override public void onInsertShowFailed(int code, String message) { calls.add("failed " + code); }
    @Override public void onInsertClick() { calls.add("click"); }
    @Override public void onInsertClose() { calls.add("close"); }
    @Override public void onFullVideoShow() { calls.add("show"); }
    @Override public void onFullVideoShowFailed(int code, String message) { calls.add("failed " + code); }
    @Override public void onFullVideoClick() { calls.add("click"); }
    @Override public void onFullVideoClose() { calls.add("close"); }
    @Override public void onRewardShow() { calls.add("show"); }
    @Override public void onRewardShowFailed(int code, String message) { calls.add("failed " + code); }
    @Override public void onRewardClick() { calls.add("click"); }
    @Override public void onReward() { calls.add("reward"); }
    @Override public void onRewardClose() { calls.add("close"); }
}
