/*
 * Interstitial flow through InsertAdBusiness: a full show with click and close, a show before
 * anything has loaded, and a config insertId taking over from the placement id.
 */
package com.oo.sdk;

import static com.oo.sdk.AdTestSupport.ad;
import static com.oo.sdk.AdTestSupport.close;
import static com.oo.sdk.AdTestSupport.config;
import static com.oo.sdk.AdTestSupport.idle;
import static com.oo.sdk.AdTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.oo.sdk.business.InsertAdBusiness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class InsertAdTest {
    @Test
    public void interstitialShowsReportsClickAndCloseThenReloads() throws Exception {
        start();
        AdTestSupport listener = new AdTestSupport();
        InsertAdBusiness.getInstance().show(listener);
        idle();
        // The ad view tagged b_inter takes the click; its child tagged close then closes it.
        ad("b_inter").performClick();
        close("b_inter");
        assertNull(ad("b_inter"));
        assertEquals(List.of("show", "click", "close"), listener.calls);
        // Ready again right after close, because a new load runs during close's idle.
        assertTrue(InsertAdBusiness.getInstance().isReady());
    }

    @Test
    public void showBeforeAnAdIsReadyFailsToTheListenerAndLoads() throws Exception {
        // No start(): init runs but the looper never idles, so nothing is loaded when show is
        // called.
        BusinessAd.getInstance().init(AdTestSupport.activity = Robolectric.buildActivity(Activity.class).setup().get());
        AdTestSupport listener = new AdTestSupport();
        InsertAdBusiness.getInstance().show(listener);
        idle();
        // The listener gets only the failure code 400 and no show, and that show starts a load
        // which the idle completes.
        assertEquals(List.of("failed 400"), listener.calls);
        assertNull(ad("b_inter"));
        assertTrue(InsertAdBusiness.getInstance().isReady());
    }

    @Test
    public void configInsertIdWinsOverThePlacement() throws Exception {
        start();
        config("insertId", "c_inter");
        // Loading again after config() makes the new id take effect; show(null) passes no listener
        // at all.
        InsertAdBusiness.getInstance().load();
        idle();
        InsertAdBusiness.getInstance().show(null);
        assertNotNull(ad("c_inter"));
    }
}
