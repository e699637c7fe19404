// Stand-in for the ad mediation SDK's splash: a load shows a placeholder in the splash container at once.
package com.xiaomi.ad.mediation.splashad;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.AdPlaceholder;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMAdSplash {
    public interface SplashAdInteractionListener {
        void onAdShow();

        void onAdClicked();

        void onAdSkip();

        void onAdDismissed();

        void onError(MMAdError error);
    }

    private final String placementId;

    public MMAdSplash(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void load(final MMAdConfig config, final SplashAdInteractionListener listener) {
        AdPlaceholder.post(() -> {
            ViewGroup container = config.getContainer();
            if (TextUtils.isEmpty(placementId) || container == null) {
                listener.onError(new MMAdError(MMAdError.LOAD_NO_AD, "no splash for this placement or container"));
                return;
            }
            View[] view = new View[1];
            view[0] = AdPlaceholder.create(container.getContext(), "Splash", Color.rgb(0xE6, 0x51, 0x00),
                    v -> listener.onAdClicked(), v -> {
                        AdPlaceholder.remove(view[0]);
                        listener.onAdDismissed();
                    });
            container.addView(view[0], new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onAdShow();
        });
    }
}
