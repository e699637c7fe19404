// Stand-in for the ad mediation SDK's template ad loader: a load answers with one ad for the placement.
package com.xiaomi.ad.mediation.template;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.mediation.AdPlaceholder;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

public class MMAdTemplate {
    public interface TemplateAdListener {
        void onTemplateAdLoaded(List<MMTemplateAd> ads);

        void onTemplateAdLoadError(MMAdError error);
    }

    private final String placementId;

    public MMAdTemplate(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final TemplateAdListener listener) {
        AdPlaceholder.post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                listener.onTemplateAdLoadError(new MMAdError(MMAdError.LOAD_NO_AD, "no ad for an empty placement"));
            } else {
                listener.onTemplateAdLoaded(Collections.singletonList(new MMTemplateAd(config)));
            }
        });
    }
}
