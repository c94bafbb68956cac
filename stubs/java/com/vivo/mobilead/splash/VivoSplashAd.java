// Stand-in for the vivo ad SDK: the splash ad is a dark view over the whole activity; a tap on it is a
// click, and it is dismissed after DISPLAY_MILLIS of main-looper time.
package com.vivo.mobilead.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.unified.base.AdStandIn;
import com.vivo.mobilead.unified.base.VivoAdError;

public class VivoSplashAd {

    public static final long DISPLAY_MILLIS = 3000;

    private final Activity activity;
    private final SplashAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismiss;
    private View view;

    /**
     * params is ignored here, so fetch timeout, title and orientation have no effect, whereas the
     * vivo SDK loads the splash from those settings.
     */
    public VivoSplashAd(Activity activity, final SplashAdListener listener, SplashAdParams params) {
        this.activity = activity;
        this.listener = listener;
        dismiss = listener::onADDismissed;
    }

    public void loadAd() {
        handler.post(() -> {
            VivoAdError error = AdStandIn.noFill();
            if (error != null) {
                listener.onNoAD(new AdError(error.getCode(), error.getMsg()));
                return;
            }
            view = AdStandIn.overlay(activity, AdStandIn.view(activity, "开屏广告", Color.rgb(0x21, 0x21, 0x21)),
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
            view.setOnClickListener(v -> listener.onADClicked());
            listener.onADPresent();
            handler.postDelayed(dismiss, DISPLAY_MILLIS);
        });
    }

    public void close() {
        handler.removeCallbacks(dismiss);
        AdStandIn.remove(view);
    }
}
