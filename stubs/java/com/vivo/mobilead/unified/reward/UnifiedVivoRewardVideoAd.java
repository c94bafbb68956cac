// Stand-in for the vivo ad SDK: a reward video plays at once to its end and earns the reward; it stays
// as a dialog until that is closed.
package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.AdStandIn;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class UnifiedVivoRewardVideoAd {

    private final AdParams params;
    private final UnifiedVivoRewardVideoAdListener listener;
    private MediaListener mediaListener;
    private boolean ready;

    public UnifiedVivoRewardVideoAd(Context context, AdParams params, UnifiedVivoRewardVideoAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void setMediaListener(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadAd() {
        AdStandIn.load(params, error -> {
            if (error != null) {
                listener.onAdFailed(error);
                return;
            }
            ready = true;
            listener.onAdReady();
            mediaListener.onVideoCached();
        });
    }

    public void showAd(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        // The dialog's view has no click listener, so onAdClick is never called here, unlike the
        // vivo SDK, which reports taps on the ad.
        AdStandIn.dialog(activity, "激励视频", Color.rgb(0x28, 0x35, 0x93), listener::onAdClose);
        listener.onAdShow();
        mediaListener.onVideoStart();
        mediaListener.onVideoCompletion();
        listener.onRewardVerify();
    }
}
