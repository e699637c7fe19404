// Stand-in for the ad SDK's template-ad entry class: it loads the ad through the SDK internals that the sources
// hold (app.ad.loader.AdLoader) and hands the loaded ad to ad.template.view.TemplateAdView to render.
package com.miui.zeus.mimo.sdk;

import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import java.util.List;

import ad.loader.queue.AdLoadCallback;
import ad.template.view.TemplateAdView;
import app.ad.loader.AdLoader;
import app.core.error.ErrorInfo;
import app.payload.JsonPayload;

public class TemplateAd {
    public interface TemplateAdLoadListener {
        void onAdLoaded();

        void onAdLoadFailed(int code, String message);
    }

    public interface TemplateAdInteractionListener {
        void onAdShow();

        void onAdClick();

        void onAdDismissed();

        void onAdRenderFailed(int code, String message);
    }

    private final TemplateAdView view = new TemplateAdView();
    private BaseAdInfo adInfo;

    public void load(String upId, final TemplateAdLoadListener listener) {
        JsonPayload payload = new JsonPayload();
        payload.version = 1;
        payload.label = upId;
        payload.extra = new AdLoadCallback() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> list) {
                if (list == null || list.isEmpty()) {
                    onFailure(new ErrorInfo(MimoAdError.ERROR_2001));
                    return;
                }
                adInfo = list.get(0);
                listener.onAdLoaded();
            }

            @Override
            public void onFailure(ErrorInfo error) {
                listener.onAdLoadFailed(error.getCode(), error.getMessage());
            }
        };
        AdLoader.getInstance().deliver(payload);
    }

    public void show(ViewGroup container, TemplateAdInteractionListener listener) {
        view.render(adInfo, container, listener);
    }

    public void destroy() {
        view.release();
    }
}
