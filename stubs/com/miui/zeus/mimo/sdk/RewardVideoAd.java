// Stand-in for the ad SDK's reward-video entry class: it hands load and show to the SDK internals that the
// sources hold (ad.reward.load.RewardAdLoader); the ad's screen is the stand-in RewardVideoAdActivity.
package com.miui.zeus.mimo.sdk;

import android.app.Activity;

import ad.reward.load.RewardAdLoader;

public class RewardVideoAd {
    public interface RewardVideoLoadListener {
        void onAdRequestSuccess();

        void onAdLoadSuccess();

        void onAdLoadFailed(int code, String message);
    }

    public interface RewardVideoInteractionListener {
        void onAdPresent();

        void onAdClick();

        void onReward();

        void onAdDismissed();
    }

    private final RewardAdLoader loader = new RewardAdLoader();

    public void loadAd(String upId, RewardVideoLoadListener listener) {
        loader.loadAd(upId, listener);
    }

    public void showAd(Activity activity, RewardVideoInteractionListener listener) {
        loader.showAd(activity, listener);
    }

    public void destroy() {
        loader.release();
    }
}
