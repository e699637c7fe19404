// Stand-in for the ad SDK's public splash entry: hands the load to the SDK's own splash loader
// (app.ads.splash.SplashAdLoader), which requests the ad, caches its image and renders it into the container.
package com.miui.zeus.mimo.sdk;

import android.view.ViewGroup;

import app.ads.splash.SplashAdLoader;

public class SplashAd {
    public interface SplashAdListener {
        void onAdShow();

        void onAdClick();

        void onAdDismissed();

        void onAdLoadFailed(int code, String message);

        void onAdLoaded();

        void onAdRenderFailed();
    }

    private final SplashAdLoader loader = new SplashAdLoader();

    public void loadAndShow(ViewGroup container, String upId, SplashAdListener listener) {
        loader.loadSplashAd(container, upId, listener);
    }

    public void destroy() {
        loader.destroy();
    }
}
