// Stand-in for the ad mediation SDK's banner: shown as a placeholder in the banner container it was loaded for.
package com.xiaomi.ad.mediation.bannermimo;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.AdPlaceholder;
import com.xiaomi.ad.mediation.MMAdConfig;

public class MMBannerAd {
    public interface AdBannerActionListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismissed();

        void onAdRenderFail(int code, String message);
    }

    private final MMAdConfig config;
    private View view;

    MMBannerAd(MMAdConfig config) {
        this.config = config;
    }

    public void show(final AdBannerActionListener listener) {
        ViewGroup container = config.getContainer();
        if (container == null) {
            listener.onAdRenderFail(-1, "no banner container");
            return;
        }
        view = AdPlaceholder.create(container.getContext(), "Banner", Color.rgb(0x15, 0x65, 0xC0),
                v -> listener.onAdClicked(), v -> {
                    destroy();
                    listener.onAdDismissed();
                });
        container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                config.viewHeight > 0 ? config.viewHeight : ViewGroup.LayoutParams.WRAP_CONTENT));
        listener.onAdShow();
    }

    public void destroy() {
        AdPlaceholder.remove(view);
    }
}
