// Stand-in for the ad mediation SDK's reward video: shown as a placeholder over the activity; closing it after it
// was shown completes the video and gives its reward.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.AdPlaceholder;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMRewardVideoAd {
    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdVideoSkipped(MMRewardVideoAd ad);
    }

    private final MMAdConfig config;
    private RewardVideoAdInteractionListener listener;
    private View view;

    MMRewardVideoAd(MMAdConfig config) {
        this.config = config;
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (activity == null) {
            listener.onAdError(this, new MMAdError(-1, "no activity"));
            return;
        }
        view = AdPlaceholder.create(activity, "Reward video", Color.rgb(0x2E, 0x7D, 0x32),
                v -> listener.onAdClicked(this), v -> {
                    destroy();
                    listener.onAdVideoComplete(this);
                    listener.onAdReward(this, new MMAdReward(config.rewardName, config.rewardCount));
                    listener.onAdClosed(this);
                });
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShown(this);
    }

    public void destroy() {
        AdPlaceholder.remove(view);
    }
}
