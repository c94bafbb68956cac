// Stand-in for the vivo ad SDK: a banner is a blue view with a word on it, handed to the app to place.
package com.vivo.mobilead.unified.banner;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdStandIn;

public class UnifiedVivoBannerAd {

    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoBannerAdListener listener;
    private View view;

    public UnifiedVivoBannerAd(Activity activity, AdParams params, UnifiedVivoBannerAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        AdStandIn.load(params, error -> {
            if (error != null) {
                listener.onAdFailed(error);
                return;
            }
            view = AdStandIn.view(activity, "横幅广告", Color.rgb(0x15, 0x65, 0xC0));
            view.setOnClickListener(v -> listener.onAdClick());
            listener.onAdReady(view);
            listener.onAdShow();
        });
    }

    public void destroy() {
        AdStandIn.remove(view);
    }
}
