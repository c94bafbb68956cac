/*
 * Robolectric tests of VIVOGameUtil's ad calls on a main screen driven by a fresh
 * VIVOAdController1. They cover banners in the window's container, interstitial and full-screen
 * video shown and loaded again after closing, percentage chances, and reward videos. Each shown ad
 * is a dialog or view carrying a word that Host.find looks for. Calls that show nothing are
 * counted through log lines captured by ShadowLog.
 */
package com.zallalio.utils.game;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zallalio.utils.Host;
import com.zallalio.utils.ad.VIVOAdController1;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Installed as VIVOGameUtil.vivoAdController before the activity is built, so the screen reads
     * these settings.
     */
    private final VIVOAdController1 config = new VIVOAdController1();
    /**
     * The reward listener's callbacks, in the order they came.
     */
    private final List<String> outcomes = new ArrayList<>();
    private final VIVOGameUtil.RewardVideoAdListner rewardListener = new VIVOGameUtil.RewardVideoAdListner() {
        @Override
        public void onRewardVideoComplete() {
            outcomes.add("complete");
        }

        @Override
        public void onNoRewardVideo() {
            outcomes.add("no video");
        }
    };
    private MainActivity activity;

    @Before
    public void setUp() {
        config.setShieldAreaInterTime(0);
        VIVOGameUtil.vivoAdController = config;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        System.clearProperty("vivo.ad.nofill");
    }

    /**
     * Runs the work already posted to the main looper.
     */
    private static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    /** The ad dialog now showing, checked for its word. */
    private static Dialog showing(String word) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(Host.find(dialog.getWindow().getDecorView(), word));
        return dialog;
    }

    @Test
    public void bannerShownInContainerAndClosedAndNotLoadedWhenSwitchedOff() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // The container is the decor view's last child, added when MainActivity was created.
        FrameLayout container = (FrameLayout) decor.getChildAt(decor.getChildCount() - 1);
        VIVOGameUtil.showBannerAd(activity);
        idle();
        assertNotNull(Host.find(container, "横幅广告"));

        VIVOGameUtil.closeBannerAd(activity);
        idle();
        assertEquals(0, container.getChildCount());

        config.setBannerAdSwitch(false);
        VIVOGameUtil.showBannerAd(activity);
        idle();
        assertEquals(0, container.getChildCount());
        // Only the first show loaded a banner; with the banner switch off nothing more was loaded,
        // so the count stays at one.
        assertEquals(1, Host.logCount("VivoAd", "load YOUR_BANNER_POSITION_ID"));
    }

    @Test
    public void interstitialPreloadedShownAndReloadedAfterClose() throws Exception {
        // Gives the app's timers 3300 ms of real and looper time before the first show.
        Host.run(3300);
        VIVOGameUtil.showInterAd(activity);
        Dialog first = showing("插屏广告");
        first.dismiss();
        idle();

        VIVOGameUtil.showInterAd(activity);
        // A different dialog shows the ad was loaded again after the first one closed.
        assertNotSame(first, showing("插屏广告"));
    }

    @Test
    public void fullScreenVideoPreloadedShownAndReloadedAfterClose() throws Exception {
        Host.run(3300);
        VIVOGameUtil.showFullScreenAd(activity);
        Dialog first = showing("视频广告");
        // Playing the video logs its completion once.
        assertEquals(1, Host.logCount("VIVOAdUtil", "onVideoCompletion"));
        first.dismiss();
        idle();

        VIVOGameUtil.showFullScreenAd(activity);
        assertNotSame(first, showing("视频广告"));
    }

    @Test
    public void probabilitiesArePercentages() {
        // At 100 percent, each of the 1000 calls logs a show.
        config.setGameInterProb(100);
        config.setGameFullscreenProb(100);
        for (int i = 0; i < 1000; i++) {
            VIVOGameUtil.showProbInterAd(activity);
            VIVOGameUtil.showProbFullScreenAd(activity);
        }
        assertEquals(1000, Host.logCount("VIVOGameUtil", "概率展示插屏广告"));
        assertEquals(1000, Host.logCount("VIVOGameUtil", "概率展示插屏视频广告"));

        config.setGameInterProb(0);
        config.setGameFullscreenProb(0);
        for (int i = 0; i < 1000; i++) {
            VIVOGameUtil.showProbInterAd(activity);
            VIVOGameUtil.showProbFullScreenAd(activity);
            VIVOGameUtil.showProbRewardVideoAd(activity, rewardListener);
        }
        // At 0 percent no further call logs a show, so both counts stay at 1000.
        assertEquals(1000, Host.logCount("VIVOGameUtil", "概率展示插屏广告"));
        assertEquals(1000, Host.logCount("VIVOGameUtil", "概率展示插屏视频广告"));
        // At 0 the reward video is never shown, yet every call reports complete, 1000 in all.
        assertEquals(0, Host.logCount("VIVOGameUtil", "概率展示激励视频广告"));
        assertEquals(1000, outcomes.size());
        assertTrue(outcomes.stream().allMatch("complete"::equals));
    }

    @Test
    public void rewardGivenOnlyAfterVerifyAndClose() {
        VIVOGameUtil.showRewardVideoAd(activity, rewardListener);
        idle();
        Dialog video = showing("激励视频");
        // No reward while the video is open; it comes only after dismiss.
        assertTrue(outcomes.isEmpty());

        video.dismiss();
        idle();
        assertEquals(List.of("complete"), outcomes);
    }

    @Test
    public void rewardWithoutAdReportsNoVideoOrCompletesWhenAdsOff() {
        // With no fill, the listener hears "no video".
        System.setProperty("vivo.ad.nofill", "true");
        VIVOGameUtil.showRewardVideoAd(activity, rewardListener);
        idle();
        assertEquals(List.of("no video"), outcomes);

        // With ads off, the call completes at once, without idling the looper.
        config.setAdSwitch(false);
        VIVOGameUtil.showRewardVideoAd(activity, rewardListener);
        assertEquals(List.of("no video", "complete"), outcomes);
    }
}
