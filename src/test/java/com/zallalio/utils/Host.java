package com.zallalio.utils;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallalio.utils.ad.VIVOAdController1;
import com.zallalio.utils.game.MainActivity;
import com.zallalio.utils.game.VIVOGameUtil;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * The device's part in the tests: real time for the app's timers while the main looper runs,
 * what is on screen, and the user's answer to a permission request.
 */
public final class Host {

    private Host() {
    }

    /** The game's main screen, as the game runs it with ads switched off. */
    public static MainActivity mainScreenWithAdsOff() {
        // Installed before the activity is built, so it is in place for the activity's whole life,
        // onCreate included.
        VIVOAdController1 adsOff = new VIVOAdController1();
        adsOff.setAdSwitch(false);
        VIVOGameUtil.vivoAdController = adsOff;
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Real time and the looper's clock move together in 50 ms steps, so timers on either clock
     * progress. For example, run(400) gives about 8 steps.
     */
    public static void run(long millis) throws InterruptedException {
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** The view under root that shows this text, or null. */
    public static TextView find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Counts matching lines logged under the tag since the test began, so counts add up over one
     * test.
     */
    public static long logCount(String tag, String messageStart) {
        return ShadowLog.getLogsForTag(tag).stream().filter(log -> log.msg.startsWith(messageStart)).count();
    }

    /** Answers the activity's permission request: grants those named, denies the rest; returns what was asked. */
    public static List<String> answerPermissions(Activity activity, String... granted) {
        // The permission request is the activity's next start for result. With none pending, this
        // fails.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        String[] names = request.intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        int[] results = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            results[i] = Arrays.asList(granted).contains(names[i]) ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        // Also grants them in the app, so a later checkSelfPermission sees them as granted and
        // they are not asked for again.
        shadowOf(activity.getApplication()).grantPermissions(granted);
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
        // Returned in the order the request listed them.
        return Arrays.asList(names);
    }
}
