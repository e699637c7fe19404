// Stand-in for the ad SDK's public banner entry: hands the load and the show to the SDK's own banner
// controller (ad.banner.impl.BannerAdController), which requests, renders and reports the banner.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.view.ViewGroup;

import ad.banner.impl.BannerAdController;

public class BannerAd {
    public interface BannerLoadListener {
        void onBannerAdLoadSuccess();

        void onAdLoadFailed(int code, String message);
    }

    public interface BannerInteractionListener {
        void onAdShow();

        void onAdDismiss();

        void onAdClick();

        void onRenderSuccess();

        void onRenderFail(int code, String message);
    }

    private final BannerAdController controller = new BannerAdController();

    public void loadAd(String upId, BannerLoadListener listener) {
        controller.loadAd(upId, listener);
    }

    public void showAd(Activity activity, ViewGroup container, float ratio, BannerInteractionListener listener) {
        controller.loadBanner(activity, container, ratio, listener);
    }

    public void destroy() {
        controller.destroy();
    }
}
