/*
 * Shows the privacy title and text from string resources in the game's custom dialog; both
 * listener callbacks are empty, so a button press reports nothing back.
 */
package com.zallalio.utils.dialog;

import android.app.Activity;

import com.air.offroader.chanllenge.R;
import com.zallalio.utils.game.VIVOGameUtil;

public class DialogUtil {

    /**
     * 隐私浮标点击后展示的隐私说明
     */
    public static void showPrompt(Activity activity) {
        VIVOGameUtil.showCustomDialog(activity, activity.getString(R.string.privacy_title),
                activity.getString(R.string.privacy_content), new VIVOGameUtil.CustomDialogListener() {
                    @Override
                    public void onConfirm() {
                    }

                    @Override
                    public void onCancle() {
                    }
                });
    }
}
