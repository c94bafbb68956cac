// Stand-in for the vivo ad SDK: an interstitial, or a fullscreen video, is a dialog with a word on it;
// closing the dialog closes the ad.
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;
import android.graphics.Color;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdStandIn;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoInterstitialAd {

    private final Activity activity;
    private final AdParams params;
    private final UnifiedVivoInterstitialAdListener listener;
    private MediaListener mediaListener;
    private boolean ready;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        this.activity = activity;
        this.params = params;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        load(false);
    }

    public void loadVideoAd() {
        load(true);
    }

    private void load(final boolean video) {
        AdStandIn.load(params, error -> {
            if (error != null) {
                listener.onAdFailed(error);
                return;
            }
            ready = true;
            listener.onAdReady(video);
            if (video) {
                mediaListener.onVideoCached();
            }
        });
    }

    public void showAd() {
        show(activity, false);
    }

    public void showVideoAd(Activity activity) {
        show(activity, true);
    }

    private void show(Activity activity, boolean video) {
        if (!ready) {
            return;
        }
        ready = false;
        // The dialog's view has no click listener, so onAdClick is never called here, whereas the
        // vivo SDK reports a tap on the ad through it.
        AdStandIn.dialog(activity, video ? "视频广告" : "插屏广告",
                video ? Color.rgb(0x00, 0x69, 0x5C) : Color.rgb(0xC6, 0x28, 0x28), listener::onAdClose);
        listener.onAdShow();
        if (video) {
            mediaListener.onVideoStart();
            mediaListener.onVideoCompletion();
        }
    }
}
