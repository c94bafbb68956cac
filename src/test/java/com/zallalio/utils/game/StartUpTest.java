/*
 * Tests, under Robolectric, what LauncherActivity does on start: it fetches the ad settings
 * through the Bmob query from the folder named by the system property bmob.data.dir, shows a
 * health-advice background picked by orientation, then starts the next activity and finishes.
 * VIVOGameUtil.vivoAdController and the data-dir property are process-wide, so setUp and tearDown
 * reset them around each test. Tests that point the property at a temporary folder decide what the
 * fetch finds: a row that turns ads off, or no table file at all.
 */
package com.zallalio.utils.game;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.air.offroader.chanllenge.R;
import com.zallalio.utils.ad.VIVOAdController1;
import com.zallalio.utils.ad.VIVOSplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The property as it stood when this test object was built, put back by tearDown after a test
     * has redirected it.
     */
    private final String dataDir = System.getProperty("bmob.data.dir");
    /**
     * A fresh controller per test; failedFetchKeepsDefaultsAndGoesOn checks with assertSame that
     * this exact object is still in place.
     */
    private final VIVOAdController1 defaults = new VIVOAdController1();

    @Before
    public void setUp() {
        // The static controller outlives a test, so without this reset one test's fetched settings
        // would carry into the next.
        VIVOGameUtil.vivoAdController = defaults;
    }

    @After
    public void tearDown() {
        System.setProperty("bmob.data.dir", dataDir);
    }

    private LauncherActivity launch() {
        LauncherActivity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Runs the work posted to the main looper, including the stub query's callback, so the
        // fetch result and the next activity start are done before any assertion.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static String nextStarted(Activity activity) {
        // Takes the next recorded start intent from Robolectric's queue and gives its component
        // class name.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static int background(Activity activity) {
        // The drawable resource id the window background was created from, which tells the tests
        // which health-advice image was set.
        return shadowOf(shadowOf(activity.getWindow()).getBackgroundDrawable()).getCreatedFromResId();
    }

    /**
     * Uses the data folder the run started with, whose row must set a banner interval of 20 and an
     * inter interval of "40-60"; the land qualifier selects the landscape image.
     */
    @Test
    @Config(qualifiers = "land")
    public void fetchedConfigReplacesDefaultsAndSplashFollowsHealthAdvice() {
        LauncherActivity activity = launch();

        assertEquals(R.drawable.health_advice, background(activity));
        assertEquals(20, VIVOGameUtil.vivoAdController.getBannerInterval());
        assertEquals("40-60", VIVOGameUtil.vivoAdController.getInterInterval());
        assertEquals(VIVOSplashActivity.class.getName(), nextStarted(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "port")
    public void portraitShowsPortraitHealthAdvice() {
        assertEquals(R.drawable.health_advice_portrait, background(launch()));
    }

    /**
     * The file name is the row type's simple name plus .json, as the stub query looks it up;
     * adSwitch false in the row makes the launcher skip the splash.
     */
    @Test
    public void adsOffGoesStraightToMainActivity() throws Exception {
        Files.write(new File(folder.getRoot(), "VIVOAdController1.json").toPath(),
                "{\"Kmoc666m\": {\"adSwitch\": false}}".getBytes("UTF-8"));
        System.setProperty("bmob.data.dir", folder.getRoot().getPath());
        LauncherActivity activity = launch();

        assertEquals(MainActivity.class.getName(), nextStarted(activity));
        assertTrue(activity.isFinishing());
    }

    /**
     * An empty folder has no table file, so the query answers with a not-found error; the launcher
     * must then keep the defaults and still go on to the splash.
     */
    @Test
    public void failedFetchKeepsDefaultsAndGoesOn() {
        System.setProperty("bmob.data.dir", folder.getRoot().getPath());
        LauncherActivity activity = launch();

        assertSame(defaults, VIVOGameUtil.vivoAdController);
        assertEquals(VIVOSplashActivity.class.getName(), nextStarted(activity));
    }
}
