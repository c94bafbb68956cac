/*
 * Acts as the system's activity stack in a loop. Each started intent becomes a set-up activity,
 * and finishing activities are paused, stopped and destroyed. Every 100 ms the main looper
 * advances by the same time. dialogs keeps each dialog's last showing state, so printDialogs
 * reports each change once.
 */
package com.zallalio.utils.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Starts the app with Robolectric as its host: the launcher activity first, then each activity
 * the app starts, while the main looper and real time run for app.run.seconds. Prints the app's
 * log lines, each activity as it comes up or finishes, and each dialog as it shows or closes.
 * Run: mvn test -Dtest=AppStart [-Dapp.run.seconds=20] [-Dbmob.data.dir=...] [-Dvivo.ad.nofill=true]
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    /**
     * Activities that have come up and not yet finished, oldest first.
     */
    private final List<ActivityController<? extends Activity>> running = new ArrayList<>();
    /**
     * Last isShowing value seen for each dialog; no entry means the dialog has not been seen yet.
     */
    private final Map<Dialog, Boolean> dialogs = new HashMap<>();

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        // Defaults to 20 seconds; for example, -Dapp.run.seconds=5 ends the loop after 5000 ms.
        long end = System.currentTimeMillis() + Long.getLong("app.run.seconds", 20) * 1000;
        Intent next = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(RuntimeEnvironment.getApplication(), LauncherActivity.class);
        while (System.currentTimeMillis() < end) {
            // Drains every queued start, including those made by activities created in this same
            // pass.
            for (; next != null; next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
                start(next);
                printDialogs();
            }
            // Iterates over a copy because finished controllers are removed from running.
            for (ActivityController<? extends Activity> controller : new ArrayList<>(running)) {
                if (controller.get().isFinishing()) {
                    System.out.println("== finished " + controller.get().getClass().getSimpleName());
                    controller.pause().stop().destroy();
                    running.remove(controller);
                }
            }
            // Sleeps and idles the looper for the same 100 ms, keeping real time and looper time
            // in step.
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            printDialogs();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
    }

    private void printDialogs() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // put returns the previous state, or null for a new dialog.
            Boolean before = dialogs.put(dialog, dialog.isShowing());
            if (before == null) {
                System.out.println("== dialog " + dialog.getClass().getSimpleName() + " shown");
            }
            // A new dialog that is already closed is reported as shown and closed at once; one
            // already recorded as closed is not reported again.
            if (before != Boolean.FALSE && !dialog.isShowing()) {
                System.out.println("== dialog " + dialog.getClass().getSimpleName() + " closed");
            }
        }
    }

    private void start(Intent intent) throws ClassNotFoundException {
        // Intents without a component are printed and not started.
        if (intent.getComponent() == null) {
            System.out.println("== started " + intent);
            return;
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("== " + type.getSimpleName() + " comes up");
        // setup takes the activity through create, start, post-create, resume and visible.
        running.add(Robolectric.buildActivity(type, intent).setup());
    }
}
