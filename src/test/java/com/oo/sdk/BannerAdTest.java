/*
 * Drives the banner rotation through BannerAdBusiness and checks by placement tag which banner is
 * on screen after each 30000 ms refresh, the time the shipped config sets. Bottom and top each
 * alternate a plain and a template banner; the cases cover closing, switching a kind off, the
 * daily Banner cap and the app in the background.
 */
package com.oo.sdk;

import static com.oo.sdk.AdTestSupport.ad;
import static com.oo.sdk.AdTestSupport.close;
import static com.oo.sdk.AdTestSupport.config;
import static com.oo.sdk.AdTestSupport.idle;
import static com.oo.sdk.AdTestSupport.idleFor;
import static com.oo.sdk.AdTestSupport.start;
import static com.oo.sdk.business.BannerAdBusiness.SHOW_BOTTOM_BANNER_MSG;
import static com.oo.sdk.business.BannerAdBusiness.SHOW_TOP_BANNER_MSG;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;

import com.oo.sdk.business.BannerAdBusiness;
import com.oo.sdk.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {
    /** Shows the bottom rotation's first slot, a plain banner. */
    private static void startBottom() throws Exception {
        start();
        BannerAdBusiness.getInstance().showBottomBanner(SHOW_BOTTOM_BANNER_MSG);
        idle();
    }

    /**
     * Checks one tag present and another absent, so it serves the top pair as well.
     */
    private static void assertBottomShows(String placementId, String hiddenPlacementId) {
        assertNotNull(ad(placementId));
        assertNull(ad(hiddenPlacementId));
    }

    @Test
    public void bottomTakesTurnsAndTopRunsByItself() throws Exception {
        startBottom();
        // The top starts on b_banner_top and refreshes on its own schedule from then on.
        BannerAdBusiness.getInstance().showTopBanner(SHOW_TOP_BANNER_MSG);
        idle();
        assertBottomShows("b_banner", "b_template_banner");
        assertNotNull(ad("b_banner_top"));
        // One refresh later both positions have moved to their template banners.
        idleFor(30000);
        assertBottomShows("b_template_banner", "b_banner");
        assertBottomShows("b_template_banner_top", "b_banner_top");
        idleFor(30000);
        assertBottomShows("b_banner", "b_template_banner");
        // Six requests, all counted under Banner: three bottom shows and three top shows over the
        // first show and two refreshes.
        assertEquals(6, SharedPreferencesUtils.getAdsRequestCount(AdTestSupport.activity, "Banner"));
    }

    @Test
    public void closeHoldsTheNextShowBackForItsTime() throws Exception {
        startBottom();
        // Under the shipped hold time, a closed banner keeps the next refresh from showing
        // anything.
        close("b_banner");
        idleFor(30000);
        assertNull(ad("b_template_banner"));
        // A hold of 0 lets the following refresh show the next slot, and closing that one still
        // lets the rotation return to b_banner.
        config("notShowBannerTime", 0);
        idleFor(30000);
        assertNotNull(ad("b_template_banner"));
        close("b_template_banner");
        idleFor(30000);
        assertNotNull(ad("b_banner"));
    }

    @Test
    public void switchedOffKindHandsItsSlotToTheOther() throws Exception {
        startBottom();
        // With native banners off, the template slot goes to the plain banner, so b_banner shows
        // again.
        config("openNativeBanner", false);
        idleFor(30000);
        assertBottomShows("b_banner", "b_template_banner");
        config("openNativeBanner", true);
        // Swapped the other way, the plain slot goes to the template banner.
        config("openBanner", false);
        idleFor(30000);
        assertBottomShows("b_template_banner", "b_banner");
    }

    @Test
    public void dailyCapStopsTheRotation() throws Exception {
        start();
        // With a cap of 1, the refreshes after the first show put no banner on screen.
        config("bannerLimitRequestCnt", 1);
        BannerAdBusiness.getInstance().showBottomBanner(SHOW_BOTTOM_BANNER_MSG);
        idleFor(30000);
        assertNull(ad("b_template_banner"));
        idleFor(30000);
        assertNull(ad("b_banner"));
    }

    @Test
    public void inTheBackgroundTheSameSlotIsQueuedAgain() throws Exception {
        startBottom();
        // The process list now holds only the app's process at cached importance, so
        // AppUtils.isRunningForeground reports false.
        ActivityManager activityManager = (ActivityManager) AdTestSupport.activity.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = AdTestSupport.activity.getPackageName();
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(activityManager).setProcesses(List.of(process));
        idleFor(30000);
        // In the background the refresh brings nothing new and b_banner stays; the same slot is
        // tried again next time.
        assertBottomShows("b_banner", "b_template_banner");
        // Back in the foreground, the next refresh takes the template slot it held back.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        idleFor(30000);
        assertBottomShows("b_template_banner", "b_banner");
    }
}
