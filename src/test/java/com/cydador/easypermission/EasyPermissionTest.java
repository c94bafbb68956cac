/*
 * Robolectric tests for permission requests, one through VIVOGameUtil.requestPermission on the
 * main screen and one through EasyPermission directly. Host.answerPermissions plays the user's
 * answer by feeding the recorded request back as an activity result, and it returns the names that
 * were asked.
 */
package com.cydador.easypermission;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.zallalio.utils.Host;
import com.zallalio.utils.game.MainActivity;
import com.zallalio.utils.game.VIVOGameUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class EasyPermissionTest {

    private MainActivity activity;
    /**
     * Counts how often requestPermission's callback ran.
     */
    private int nexts;

    @Before
    public void setUp() {
        activity = Host.mainScreenWithAdsOff();
    }

    @Test
    public void requestPermissionAsksForManifestPermissionsAndGoesOnWhateverTheAnswer() {
        VIVOGameUtil.requestPermission(activity, () -> nexts++);
        // The callback waits for the answer, so nothing has run yet.
        assertEquals(0, nexts);
        List<String> asked = Host.answerPermissions(activity);
        // Compared as sets because the order of asking is not checked.
        assertEquals(Set.of(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION),
                Set.copyOf(asked));
        assertEquals(1, nexts);

        // The first round denied all four, so they are asked again; granting them all still lets
        // the callback run, whatever the answer.
        VIVOGameUtil.requestPermission(activity, () -> nexts++);
        Host.answerPermissions(activity, asked.toArray(new String[0]));
        assertEquals(2, nexts);
    }

    @Test
    public void reportsEachPermissionAndAsksOnlyForThoseNotGranted() {
        // Held before the request, so it must not be asked for.
        shadowOf(activity.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE);
        Map<String, PermissionResult> results = new HashMap<>();
        EasyPermission.with(activity).add(WRITE_EXTERNAL_STORAGE).add(READ_EXTERNAL_STORAGE).add(ACCESS_FINE_LOCATION)
                .listen(new PermissionListener() {
                    @Override
                    public void onComplete(Map<String, PermissionResult> permissionResultMap) {
                        results.putAll(permissionResultMap);
                    }
                }).request();

        // Only the two not held are asked, in the order they were added; FINE_LOCATION is granted
        // and WRITE denied.
        assertEquals(List.of(WRITE_EXTERNAL_STORAGE, ACCESS_FINE_LOCATION), Host.answerPermissions(activity, ACCESS_FINE_LOCATION));
        // All three names are reported, including the one never asked.
        assertEquals(Map.of(WRITE_EXTERNAL_STORAGE, PermissionResult.DENIED, READ_EXTERNAL_STORAGE, PermissionResult.GRANTED,
                ACCESS_FINE_LOCATION, PermissionResult.GRANTED), results);
    }
}
