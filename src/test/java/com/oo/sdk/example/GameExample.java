/*
 * Walks through a game's use of the library in order: native panel parameters before init, init,
 * both banners, an interstitial with click and close, a full video, a reward video, the native
 * panel and its close button, then one banner refresh. It prints the callback lists and routes the
 * library's log to standard output.
 */
package com.oo.sdk.example;

import static com.oo.sdk.AdTestSupport.close;
import static com.oo.sdk.AdTestSupport.idle;
import static com.oo.sdk.AdTestSupport.idleFor;

import android.app.Activity;
import android.view.Gravity;

import com.oo.sdk.AdTestSupport;
import com.oo.sdk.BusinessAd;
import com.oo.sdk.business.BannerAdBusiness;
import com.oo.sdk.business.FullVideoAdBusiness;
import com.oo.sdk.business.InsertAdBusiness;
import com.oo.sdk.business.NativeSelfRenderAdBusiness;
import com.oo.sdk.business.RewardAdBusiness;
import com.oo.sdk.utils.IdentifierGetter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The example, not a test: what a game's Activity does with the library, on a plain Activity under
 * Robolectric, with the stand-in SDKs. It prints the callbacks it gets and the library's log.
 * mvn -q test -Dtest=GameExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    @Test
    public void run() {
        // Sends Log output, LogUtil's lines included, to the console.
        ShadowLog.stream = System.out;
        // Stored in AdTestSupport so its ad and close helpers search this Activity's window.
        Activity activity = AdTestSupport.activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Set before init, which builds the panel from these values.
        NativeSelfRenderAdBusiness.getInstance().setNativeAdParms(120, 160, new int[]{Gravity.RIGHT, Gravity.CENTER_VERTICAL}, 0, 0, 8, 0);
        BusinessAd.getInstance().init(activity);
        // Lets the loads started by init finish before anything is shown.
        idle();

        BannerAdBusiness.getInstance().showBottomBanner(BannerAdBusiness.SHOW_BOTTOM_BANNER_MSG);
        BannerAdBusiness.getInstance().showTopBanner(BannerAdBusiness.SHOW_TOP_BANNER_MSG);
        idle();

        AdTestSupport insert = new AdTestSupport();
        InsertAdBusiness.getInstance().show(insert);
        idle();
        AdTestSupport.ad("b_inter").performClick();
        close("b_inter");
        System.out.println("game: interstitial callbacks " + insert.calls);

        FullVideoAdBusiness.getInstance().showNoCDFullVideo();
        idle();
        close("b_full_video");

        AdTestSupport reward = new AdTestSupport();
        RewardAdBusiness.getInstance().show(reward);
        idle();
        close("b_reward");
        System.out.println("game: reward video callbacks " + reward.calls);

        NativeSelfRenderAdBusiness.getInstance().show();
        idle();
        activity.findViewById(IdentifierGetter.getIDIndentifier(activity, "native_close")).performClick();

        System.out.println("game: 30 s later, the banners' turn");
        // After the 30000 ms refresh both banners have moved to their template slots, which are
        // then closed.
        idleFor(30000);
        close("b_template_banner");
        close("b_template_banner_top");
    }
}
