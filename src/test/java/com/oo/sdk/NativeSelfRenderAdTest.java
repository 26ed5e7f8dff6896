/*
 * Checks the self-rendered native panel that init puts into the Activity: where it sits, what it
 * shows, how the 30000 ms poll swaps ads, and how its close button and the daily cap stop it.
 */
package com.oo.sdk;

import static com.oo.sdk.AdTestSupport.config;
import static com.oo.sdk.AdTestSupport.idle;
import static com.oo.sdk.AdTestSupport.idleFor;
import static com.oo.sdk.AdTestSupport.start;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.oo.sdk.business.NativeSelfRenderAdBusiness;
import com.oo.sdk.utils.IdentifierGetter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeSelfRenderAdTest {
    /**
     * Views are found by id name, the same way the library looks up its own.
     */
    private static View view(Activity activity, String name) {
        return activity.findViewById(IdentifierGetter.getIDIndentifier(activity, name));
    }

    @Test
    public void panelShowsTheMaterialIsPolledAndClosedByItsButton() throws Exception {
        // Called before start, since the panel is built during init; the two gravities end up
        // combined as RIGHT | TOP.
        NativeSelfRenderAdBusiness.getInstance().setNativeAdParms(100, 120, new int[]{Gravity.RIGHT, Gravity.TOP}, 0, 0, 0, 0);
        Activity activity = start();
        View panel = view(activity, "rl_panel");
        // Hidden until show() is called.
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(Gravity.RIGHT | Gravity.TOP, ((android.widget.FrameLayout.LayoutParams) panel.getLayoutParams()).gravity);

        NativeSelfRenderAdBusiness.getInstance().show();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // Filled from the loaded material: the title carries the placement id and the
        // call-to-action reads Open.
        assertEquals("AD b_native_self_render", ((TextView) view(activity, "native_title")).getText().toString());
        assertEquals("Open", ((TextView) view(activity, "native_cta")).getText().toString());

        // Each poll destroys the ad shown; the one after it shows the ad that was loaded meanwhile.
        idleFor(30000);
        assertEquals(View.GONE, panel.getVisibility());
        idleFor(30000);
        assertEquals(View.VISIBLE, panel.getVisibility());

        // The close button hides the panel but the poll keeps running, so the next poll shows an
        // ad again.
        view(activity, "native_close").performClick();
        assertEquals(View.GONE, panel.getVisibility());
        idleFor(30000);
        assertEquals(View.VISIBLE, panel.getVisibility());
    }

    @Test
    public void dailyCapStopsThePoll() throws Exception {
        Activity activity = start();
        // The config key is used as it stands; with a cap of 1, the polls after the first show
        // bring no panel back.
        config("nativeSelfRenderRequestCntLimitRequestCnt", 1);
        NativeSelfRenderAdBusiness.getInstance().show();
        idleFor(60000);
        assertEquals(View.GONE, view(activity, "rl_panel").getVisibility());
    }
}
