// Stand-in for the ad mediation SDK's full-screen interstitial: shown as a placeholder over the activity.
package com.xiaomi.ad.mediation.fullscreeninterstitial;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.AdPlaceholder;

public class MMFullScreenInterstitialAd {
    public interface FullScreenInterstitialAdInteractionListener {
        void onAdShown(MMFullScreenInterstitialAd ad);

        void onAdClicked(MMFullScreenInterstitialAd ad);

        void onAdClosed(MMFullScreenInterstitialAd ad);

        void onAdRenderFail(MMFullScreenInterstitialAd ad, int code, String message);

        void onAdVideoComplete(MMFullScreenInterstitialAd ad);

        void onAdVideoSkipped(MMFullScreenInterstitialAd ad);
    }

    private FullScreenInterstitialAdInteractionListener listener;
    private View view;

    public void setInteractionListener(FullScreenInterstitialAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (activity == null) {
            listener.onAdRenderFail(this, -1, "no activity");
            return;
        }
        view = AdPlaceholder.create(activity, "Interstitial", Color.rgb(0x6A, 0x1B, 0x9A),
                v -> listener.onAdClicked(this), v -> {
                    onDestroy();
                    listener.onAdClosed(this);
                });
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShown(this);
    }

    public void onDestroy() {
        AdPlaceholder.remove(view);
    }
}
