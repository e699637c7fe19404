// Stand-in for the ad mediation SDK's template ad: shown as a placeholder in the template container.
package com.xiaomi.ad.mediation.template;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.AdPlaceholder;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

public class MMTemplateAd {
    public interface TemplateAdInteractionListener {
        void onAdLoaded();

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();

        void onAdRenderFailed();

        void onError(MMAdError error);
    }

    private final MMAdConfig config;
    private View view;

    MMTemplateAd(MMAdConfig config) {
        this.config = config;
    }

    public void showAd(final TemplateAdInteractionListener listener) {
        ViewGroup container = config.getContainer();
        if (container == null) {
            listener.onAdRenderFailed();
            return;
        }
        view = AdPlaceholder.create(container.getContext(), "Ad", Color.rgb(0x00, 0x83, 0x8F),
                v -> listener.onAdClicked(), v -> {
                    destroy();
                    listener.onAdDismissed();
                });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        listener.onAdLoaded();
        listener.onAdShow();
    }

    public void destroy() {
        AdPlaceholder.remove(view);
    }
}
