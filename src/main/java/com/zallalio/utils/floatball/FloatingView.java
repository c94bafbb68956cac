/*
 * Inflates a layout once and, on show, places it on the activity's decor view, vertically centred
 * at the start edge, above the content. A click anywhere on the root view calls the listener given
 * to the constructor.
 */
package com.zallalio.utils.floatball;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 悬浮在Activity窗口之上的View，点击回调FloatingListener
 */
public class FloatingView {

    private final Activity activity;
    private final View view;

    public FloatingView(Activity activity, int layoutResId, final FloatingListener listener) {
        this.activity = activity;
        // With a null parent the layout's own root layout parameters are dropped; show supplies
        // WRAP_CONTENT ones instead.
        view = LayoutInflater.from(activity).inflate(layoutResId, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick();
            }
        });
    }

    public void show() {
        // Same way as the banner container: added to the decor view, over the game's content.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view, layoutParams);
    }

    public interface FloatingListener {
        void onClick();
    }
}
