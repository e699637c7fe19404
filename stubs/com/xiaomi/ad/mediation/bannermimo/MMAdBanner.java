// Stand-in for the ad mediation SDK's banner loader: a load answers with one banner for the placement.
package com.xiaomi.ad.mediation.bannermimo;

import android.app.Activity;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.AdPlaceholder;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMAdBanner {
    public interface BannerAdListener {
        void onBannerAdLoadError(MMAdError error);

        void onBannerAdLoaded(List<MMBannerAd> ads);
    }

    private final String placementId;

    public MMAdBanner(Activity activity, String placementId) {
        this.placementId = placementId;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final BannerAdListener listener) {
        AdPlaceholder.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onBannerAdLoadError(new MMAdError(MMAdError.LOAD_NO_AD, "no banner for an empty placement"));
            } else {
                listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(config)));
            }
        });
    }
}
