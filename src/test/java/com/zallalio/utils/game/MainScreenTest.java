/*
 * Robolectric tests of what MainActivity starts at creation: the banner container over the window,
 * polling for banner and float icon, and the automatic interstitial, which depends on the device's
 * province and on the interval setting. A shadow geocoder puts every location in the province the
 * test names. Resetting VIVOGameUtil's static hasBeginInterTimer flag by reflection stands for a
 * new process, since the flag outlives each activity.
 */
package com.zallalio.utils.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zallalio.utils.Host;
import com.zallalio.utils.ad.VIVOAdController1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainScreenTest.ProvinceGeocoder.class)
public class MainScreenTest {

    /** The device's geocoder: every place lies in the province the test names. */
    @Implements(Geocoder.class)
    public static class ProvinceGeocoder {
        /**
         * Set by locateIn before an activity is built and read on every lookup.
         */
        static String province;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setAdminArea(province);
            return Collections.singletonList(address);
        }
    }

    /**
     * setUp installs it with interstitial, banner and float icon switched off; each test switches
     * on what it needs.
     */
    private final VIVOAdController1 config = new VIVOAdController1();

    /** As in a new process: the automatic interstitial has not begun yet. */
    private static void newProcess() throws Exception {
        Field begun = VIVOGameUtil.class.getDeclaredField("hasBeginInterTimer");
        begun.setAccessible(true);
        // setAccessible lets the test write the field whatever its access modifier.
        begun.set(null, false);
    }

    @Before
    public void setUp() {
        config.setInterAdSwitch(false);
        config.setBannerAdSwitch(false);
        config.setFloatIconAdSwitch(false);
        VIVOGameUtil.vivoAdController = config;
    }

    private static ViewGroup decor(MainActivity activity) {
        return (ViewGroup) activity.getWindow().getDecorView();
    }

    private static void locateIn(String province) {
        ProvinceGeocoder.province = province;
        Context app = RuntimeEnvironment.getApplication();
        // Location access is granted so the app can read the last known location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Every provider is enabled and given the same point, so the province comes from the
        // geocoder whichever provider is asked.
        for (String provider : manager.getAllProviders()) {
            Location location = new Location(provider);
            location.setLatitude(30.27);
            location.setLongitude(120.15);
            shadowOf(manager).setProviderEnabled(provider, true);
            shadowOf(manager).setLastKnownLocation(provider, location);
        }
    }

    @Test
    public void bannerContainerOverWindowAndPollingOnlyWhenSwitchedOnWithInterval() throws Exception {
        config.setBannerAdSwitch(true);
        // Banner on with no interval, and float icon with an interval but switched off: neither
        // appears within 1.5 s.
        config.setFloatIconInterval(1);
        MainActivity quiet = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The decor view's last child is the still-empty FrameLayout container.
        View container = decor(quiet).getChildAt(decor(quiet).getChildCount() - 1);
        assertTrue(container instanceof FrameLayout);
        assertEquals(0, ((FrameLayout) container).getChildCount());
        Host.run(1500);
        assertNull(Host.find(decor(quiet), "横幅广告"));
        assertNull(Host.find(decor(quiet), "图标"));

        // With both switched on and given 1 s intervals, each appears within 1.5 s.
        config.setBannerInterval(1);
        config.setFloatIconAdSwitch(true);
        MainActivity polled = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.run(1500);
        assertNotNull(Host.find(decor(polled), "横幅广告"));
        assertNotNull(Host.find(decor(polled), "图标"));
    }

    @Test
    public void automaticInterstitialStartsAtOnceOnlyOutsideGuangdongAndNotForIntervalZero() throws Exception {
        // Interstitial switched on with no interval set, in Zhejiang: no automatic run is logged.
        config.setInterAdSwitch(true);
        locateIn("浙江省");
        newProcess();
        Robolectric.buildActivity(MainActivity.class).setup();
        Host.run(1500);
        assertEquals(0, Host.logCount("VIVOGameUtil", "run: vivo自动插屏"));

        // Interval 1-1 in Guangdong: still no run.
        config.setInterInterval("1-1");
        locateIn("广东省");
        newProcess();
        Robolectric.buildActivity(MainActivity.class).setup();
        Host.run(1500);
        assertEquals(0, Host.logCount("VIVOGameUtil", "run: vivo自动插屏"));

        // Same interval in Zhejiang, without resetting the flag: one run within 1.5 s.
        locateIn("浙江省");
        Robolectric.buildActivity(MainActivity.class).setup();
        Host.run(1500);
        assertEquals(1, Host.logCount("VIVOGameUtil", "run: vivo自动插屏"));

        // Interval 0-0 after a reset: at least one more run within 300 ms, so two or more logged
        // in all.
        config.setInterInterval("0-0");
        newProcess();
        Robolectric.buildActivity(MainActivity.class).setup();
        Host.run(300);
        assertTrue(Host.logCount("VIVOGameUtil", "run: vivo自动插屏") >= 2);
    }
}
