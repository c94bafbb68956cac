/*
 * Robolectric tests of VIVOGameUtil's dialogs and helpers on a main screen with ads off. They
 * cover the exit confirmation, the privacy float icon and its prompt, the custom dialogs' texts
 * and buttons, and dp2px. Each test reads the dialog Robolectric recorded last and finds its views
 * by resource id.
 */
package com.zallalio.utils.game;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import com.air.offroader.chanllenge.R;
import com.zallalio.utils.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameUtilTest {

    /**
     * Button callbacks, in the order they came.
     */
    private final List<String> answers = new ArrayList<>();
    private final VIVOGameUtil.CustomDialogListener listener = new VIVOGameUtil.CustomDialogListener() {
        @Override
        public void onConfirm() {
            answers.add("confirm");
        }

        @Override
        public void onCancle() {
            answers.add("cancel");
        }
    };
    private MainActivity activity;

    @Before
    public void setUp() {
        activity = Host.mainScreenWithAdsOff();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void exitCancelKeepsGameAndConfirmExitsToHome() {
        VIVOGameUtil.vivoExit(activity);
        // The negative button keeps the game running.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(activity.isFinishing());

        VIVOGameUtil.vivoExit(activity);
        // Allows everything except System.exit, which becomes an exception carrying the status, so
        // the test JVM survives the exit.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(getMainLooper()).idle();
            // Reached only if no exit was attempted.
            fail("the game did not exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Removed in finally so later tests run without it.
            System.setSecurityManager(null);
        }
        // Before exiting, the game finished the activity, started the home screen and killed its
        // own process.
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void privacyFloatIconOpensPrivacyPrompt() {
        VIVOGameUtil.showPrivacyFloatIcon(activity);
        shadowOf(getMainLooper()).idle();
        // Clicking the float icon by its text opens the prompt.
        Host.find(activity.getWindow().getDecorView(), "隐私").performClick();

        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals(activity.getString(R.string.privacy_title), text(prompt, R.id.tv_dialog_title));
        assertEquals(activity.getString(R.string.privacy_content), text(prompt, R.id.tv_prompt));
    }

    @Test
    public void customDialogsShowTextsAndButtonsAnswerThenDismiss() {
        // Button texts passed in are shown as given.
        VIVOGameUtil.showCustomDialogWithCancel(activity, "提示", "确定要重新开始吗？", "好的", "不了", listener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("提示", text(dialog, R.id.tv_dialog_title));
        assertEquals("确定要重新开始吗？", text(dialog, R.id.tv_prompt));
        assertEquals("好的", text(dialog, R.id.tv_confirm));
        assertEquals("不了", text(dialog, R.id.tv_cancle));
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertFalse(dialog.isShowing());

        // Without button texts, the cancel button shows a default label.
        VIVOGameUtil.showCustomDialogWithCancel(activity, "提示", "内容", listener);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("取消", text(dialog, R.id.tv_cancle));
        dialog.findViewById(R.id.tv_cancle).performClick();
        assertFalse(dialog.isShowing());
        // Each button reported once and closed its dialog.
        assertEquals(List.of("confirm", "cancel"), answers);

        VIVOGameUtil.showCustomDialog(activity, "提示", "内容", listener);
        // The one-button dialog hides cancel with GONE, so the button takes no space.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.tv_cancle).getVisibility());
    }

    @Test
    @Config(qualifiers = "440dpi")
    public void dp2pxScalesByDensityAndTruncates() {
        // At 440 dpi the scale is 440/160 = 2.75, so 10 dp gives 27.5 px, truncated to 27.
        assertEquals(27, VIVOGameUtil.dp2px(activity, 10));
    }
}
