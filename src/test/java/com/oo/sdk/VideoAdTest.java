/*
 * Rewarded and full-screen video flows through RewardAdBusiness and FullVideoAdBusiness: callback
 * order, the full-video cooldown and the calls that skip it, the switches that reroute a show, the
 * shared video cap and the new-player shield.
 */
package com.oo.sdk;

import static com.oo.sdk.AdTestSupport.ad;
import static com.oo.sdk.AdTestSupport.close;
import static com.oo.sdk.AdTestSupport.config;
import static com.oo.sdk.AdTestSupport.idle;
import static com.oo.sdk.AdTestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.oo.sdk.business.FullVideoAdBusiness;
import com.oo.sdk.business.RewardAdBusiness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoAdTest {
    @Test
    public void rewardVideoReachesTheCallersRewardAndCloseThenReloads() throws Exception {
        start();
        AdTestSupport listener = new AdTestSupport();
        RewardAdBusiness.getInstance().show(listener);
        idle();
        ad("b_reward").performClick();
        close("b_reward");
        // onReward arrives after click and before close, and the video is loaded again once it
        // closes.
        assertEquals(List.of("show", "click", "reward", "close"), listener.calls);
        assertTrue(RewardAdBusiness.getInstance().isReady());
    }

    @Test
    public void showFullVideoWaitsForTheCooldownOthersSkipIt() throws Exception {
        start();
        AdTestSupport listener = new AdTestSupport();
        FullVideoAdBusiness.getInstance().showFullVideo(listener);
        idle();
        // Right after start the cooldown is running, so showFullVideo shows nothing and calls no
        // listener.
        assertNull(ad("b_full_video"));
        // The timing and no-cooldown calls both show despite the cooldown.
        FullVideoAdBusiness.getInstance().showTimingFullVideo();
        close("b_full_video");
        FullVideoAdBusiness.getInstance().showNoCDFullVideo();
        close("b_full_video");
        config("fullVideoCoolTime", 0);
        // With cooldown 0, a short sleep makes sure some time has passed since the last show.
        Thread.sleep(5);
        FullVideoAdBusiness.getInstance().showFullVideo(listener);
        idle();
        close("b_full_video");
        // Only the showing that was given the listener reports to it.
        assertEquals(List.of("show", "close"), listener.calls);
    }

    @Test
    public void switchesSendTheShowTo233OrTheRewardVideo() throws Exception {
        start();
        // use233FullscreenAd sends the full video to placement m_full_video, and use233RewardAd
        // sends the reward video to m_reward.
        config("use233FullscreenAd", true);
        FullVideoAdBusiness.getInstance().showNoCDFullVideo();
        close("m_full_video");
        config("use233RewardAd", true);
        AdTestSupport listener = new AdTestSupport();
        RewardAdBusiness.getInstance().show(listener);
        idle();
        // isReady reads false while the m_reward ad is on screen.
        assertFalse(RewardAdBusiness.getInstance().isReady());
        close("m_reward");
        // No click this time, so the list is show, reward, close.
        assertEquals(List.of("show", "reward", "close"), listener.calls);
        config("use233RewardAd", false);
        // switchFullRewardAD makes a full-video show put up the reward video b_reward instead.
        config("switchFullRewardAD", true);
        config("fullVideoCoolTime", 0);
        Thread.sleep(5);
        FullVideoAdBusiness.getInstance().showFullVideo(null);
        assertNotNull(ad("b_reward"));
    }

    @Test
    public void videoCapIsSharedByBothKinds() throws Exception {
        start();
        // The cap of 1 covers both kinds: after one reward video neither a full video nor another
        // reward shows.
        config("videoLimitRequestCnt", 1);
        RewardAdBusiness.getInstance().show(null);
        close("b_reward");
        FullVideoAdBusiness.getInstance().showNoCDFullVideo();
        RewardAdBusiness.getInstance().show(null);
        assertNull(ad("b_full_video"));
        assertNull(ad("b_reward"));
    }

    @Test
    public void newPlayerShieldHoldsFullVideoBack() throws Exception {
        start();
        // While the shield is on, even the no-cooldown call shows nothing.
        config("newPlayerShieldTime", 60000);
        FullVideoAdBusiness.getInstance().showNoCDFullVideo();
        assertNull(ad("b_full_video"));
    }
}
