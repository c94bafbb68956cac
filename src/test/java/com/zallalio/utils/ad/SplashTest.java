/*
 * Robolectric tests of VIVOSplashActivity. Each sets the activity up, runs the main looper, and
 * checks that the main screen is started exactly once and the splash finishes. The cases are an ad
 * that times out, no ad at all, and a click with and without a pause. The system property
 * vivo.ad.nofill turns on the no-ad case and is cleared after each test.
 */
package com.zallalio.utils.ad;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;

import com.vivo.mobilead.splash.VivoSplashAd;
import com.zallalio.utils.Host;
import com.zallalio.utils.game.MainActivity;
import com.zallalio.utils.loading.LoadingDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Built again for each test, because JUnit makes a new test instance per method.
     */
    private final ActivityController<VIVOSplashActivity> controller = Robolectric.buildActivity(VIVOSplashActivity.class);

    @After
    public void tearDown() {
        System.clearProperty("vivo.ad.nofill");
    }

    /**
     * Creates, starts and resumes the activity, then runs the work already posted to the main
     * looper.
     */
    private VIVOSplashActivity present() {
        controller.setup();
        shadowOf(getMainLooper()).idle();
        return controller.get();
    }

    /**
     * Exactly one start, of MainActivity; the second getNextStartedActivity returns null, and the
     * splash is finishing.
     */
    private void assertMainActivityStartedOnce() {
        assertEquals(MainActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        assertTrue(controller.get().isFinishing());
    }

    private void clickAd() {
        Host.find(controller.get().getWindow().getDecorView(), "开屏广告").performClick();
    }

    @Test
    public void presentClosesLoadingDialogAndDismissLeadsToMain() {
        VIVOSplashActivity activity = present();

        // The first dialog shown is the loading dialog, already closed once the ad is up.
        Dialog loading = ShadowDialog.getShownDialogs().get(0);
        assertTrue(loading instanceof LoadingDialog);
        assertFalse(loading.isShowing());
        // Back is consumed and starts nothing while the ad shows.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Advancing looper time by the ad's display time lets the ad end on its own.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(VivoSplashAd.DISPLAY_MILLIS));
        assertMainActivityStartedOnce();
    }

    @Test
    public void noAdLeadsToMain() {
        System.setProperty("vivo.ad.nofill", "true");
        present();

        assertMainActivityStartedOnce();
    }

    @Test
    public void clickLeadsToMainOnceThroughTimer() throws Exception {
        present();
        clickAd();
        // Real time and looper time both pass before the display time runs out.
        Host.run(400);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(VivoSplashAd.DISPLAY_MILLIS));

        assertMainActivityStartedOnce();
    }

    @Test
    public void clickThatPausesLeadsToMainOnResume() throws Exception {
        present();
        clickAd();
        // While paused, nothing is started even as time passes; resuming starts the main screen.
        controller.pause();
        Host.run(400);
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        controller.resume();
        assertMainActivityStartedOnce();
    }
}
