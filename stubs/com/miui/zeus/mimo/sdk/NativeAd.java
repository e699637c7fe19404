// Stand-in for the ad SDK's native-ad entry class: it hands load and view registration to the SDK internals that
// the sources hold (app.nativead.view.NativeAdLoader).
package com.miui.zeus.mimo.sdk;

import android.view.View;

import app.nativead.view.NativeAdLoader;

public class NativeAd {
    public interface NativeAdLoadListener {
        void onAdLoadSuccess(NativeAdData data);

        void onAdLoadFailed(int code, String message);
    }

    public interface NativeAdInteractionListener {
        void onAdClick();

        void onAdShow();
    }

    private final NativeAdLoader loader = new NativeAdLoader();

    public void load(String upId, NativeAdLoadListener listener) {
        loader.loadAd(upId, listener);
    }

    public void registerAdView(View view, NativeAdInteractionListener listener) {
        loader.registerInteraction(view, listener);
    }

    public void destroy() {
        loader.destroy();
    }
}
