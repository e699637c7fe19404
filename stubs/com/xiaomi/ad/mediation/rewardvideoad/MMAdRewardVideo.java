// Stand-in for the ad mediation SDK's reward video loader: a load answers with one video for the placement.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.AdPlaceholder;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdRewardVideo {
    public interface RewardVideoAdListener {
        void onRewardVideoAdLoadError(MMAdError error);

        void onRewardVideoAdLoaded(MMRewardVideoAd ad);
    }

    private final String placementId;

    public MMAdRewardVideo(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void load(final MMAdConfig config, final RewardVideoAdListener listener) {
        AdPlaceholder.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onRewardVideoAdLoadError(new MMAdError(MMAdError.LOAD_NO_AD, "no video for an empty placement"));
            } else {
                listener.onRewardVideoAdLoaded(new MMRewardVideoAd(config));
            }
        });
    }
}
