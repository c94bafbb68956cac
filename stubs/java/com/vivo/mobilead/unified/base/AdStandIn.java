// Stand-in for the vivo ad SDK: what its ads share. No ad is fetched: an ad is a plain coloured view
// with a word on it, every callback comes on the main thread, and the system property
// vivo.ad.nofill=true makes every load fail.
package com.vivo.mobilead.unified.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdStandIn {

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * Posts the load's answer: null when an ad is there, else the no-fill error.
     */
    public static void load(AdParams params, final LoadAnswer answer) {
        Log.i("VivoAd", "load " + params.positionId);
        post(() -> answer.onLoaded(noFill()));
    }

    /** The no-fill error when the setting asks for one, else null. */
    public static VivoAdError noFill() {
        return Boolean.getBoolean("vivo.ad.nofill") ? new VivoAdError(40218, "no ad (vivo.ad.nofill)") : null;
    }

    public interface LoadAnswer {
        void onLoaded(VivoAdError error);
    }

    public static TextView view(Context context, String word, int color) {
        TextView view = new TextView(context);
        view.setText(word);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(24, 24, 24, 24);
        return view;
    }

    public static View overlay(Activity activity, View view, int width, int height, int gravity) {
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view, new FrameLayout.LayoutParams(width, height, gravity));
        return view;
    }

    public static void remove(View view) {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Shows the ad as a dialog; closing it runs onClose.
     */
    public static void dialog(Activity activity, String word, int color, final Runnable onClose) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view(activity, word, color), new ViewGroup.LayoutParams(600, 400));
        dialog.setOnDismissListener(d -> onClose.run());
        dialog.show();
    }
}
