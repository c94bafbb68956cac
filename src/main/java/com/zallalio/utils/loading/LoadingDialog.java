/*
 * Builds a dialog in code with the full-screen dialog style: a horizontal row holding a spinner
 * and a message, padded by 16 dp converted to pixels for the context's density. close only
 * dismisses it.
 */
package com.zallalio.utils.loading;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.air.offroader.chanllenge.R;
import com.zallalio.utils.game.VIVOGameUtil;

/**
 * 加载进度框：一个转圈的进度条和一行提示文字
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, String message) {
        super(context, R.style.FullScreenDialog);
        int padding = VIVOGameUtil.dp2px(context, 16);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView tv_message = new TextView(context);
        tv_message.setText(message);
        tv_message.setPadding(padding, 0, 0, 0);
        layout.addView(tv_message);
        setContentView(layout);
        // The back key and outside touches cannot close it; only close or dismiss do.
        setCancelable(false);
    }

    public void close() {
        dismiss();
    }
}
