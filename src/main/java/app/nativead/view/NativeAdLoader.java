/*
 * Loads one native ad for a placement and passes it to a NativeAd listener. loadAd queues a
 * payload on AdLoader, and that payload's callback reposts results to the main thread.
 * handleAdList then takes the first ad, reports its DSP weight, gives it to the NativeAdView
 * helper that registerInteraction uses, and wraps it for onAdLoadSuccess. Empty results and loader
 * failures reach the listener as an error code and message through notifyLoadFailed.
 */
package app.nativead.view;

import android.view.View;

import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import ad.loader.queue.AdLoadCallback;
import app.ad.loader.AdLoader;
import app.common.util.Logger2;
import app.common.util.ThreadUtils;
import app.core.error.ErrorInfo;
import app.payload.JsonPayload;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;

public class NativeAdLoader {
    /**
     * Replaced on each loadAd call; callbacks read it only when they run, so the results of an
     * earlier load go to the latest listener.
     */
    public NativeAd.NativeAdLoadListener loadListener;
    public NativeAdView interactionHelper = new NativeAdView();

    public void destroy() {
        if (interactionHelper != null) {
            interactionHelper.destroy();
        }
    }

    public void loadAd(String posId, NativeAd.NativeAdLoadListener loadListener) {
        this.loadListener = loadListener;
        JsonPayload payload = new JsonPayload();
        payload.version = 1;
        payload.label = posId;
        // Both callback paths switch to the main thread before touching the listener or the view
        // helper.
        payload.extra = new AdLoadCallback() {
            @Override
            public void onAdsLoaded(final List<BaseAdInfo> list) {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        handleAdList(list);
                    }
                });
            }

            @Override
            public void onFailure(final ErrorInfo error) {
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        notifyLoadFailed(error);
                    }
                });
            }
        };
        AdLoader.getInstance().deliver(payload);
    }

    public void registerInteraction(View view, NativeAd.NativeAdInteractionListener listener) {
        interactionHelper.registerAdView(view, listener);
    }

    public final void handleAdList(List<BaseAdInfo> list) {
        // A null or empty list and a null first element both report ERROR_2001; any ads after the
        // first are ignored.
        if (list == null || list.size() == 0) {
            notifyLoadFailed(new ErrorInfo(MimoAdError.ERROR_2001));
        } else {
            BaseAdInfo adInfo = list.get(0);
            if (adInfo != null) {
                // The weight is reported before the success callback, so the listener already has
                // it when onAdLoadSuccess runs.
                reportDspWeight(adInfo);
                interactionHelper.setAdInfo(adInfo);
                NativeAdDataWrapper adDataWrapper = new NativeAdDataWrapper();
                adDataWrapper.setAdInfo(adInfo);
                if (loadListener != null) {
                    loadListener.onAdLoadSuccess(adDataWrapper);
                }
            } else {
                notifyLoadFailed(new ErrorInfo(MimoAdError.ERROR_2001));
            }
        }
    }

    public final void notifyLoadFailed(ErrorInfo error) {
        if (loadListener != null) {
            loadListener.onAdLoadFailed(error.getCode(), error.getMessage());
        }
    }

    public final void reportDspWeight(BaseAdInfo adInfo) {
        // An ad without a DSP weight only logs and skips the reflective call.
        if (adInfo.getDspWeight() == null) {
            Logger2.d(StringDecoder.decode(new byte[]{}, 164), StringDecoder2.decode(new byte[]{}, 8));
            return;
        }
        try {
            // 监听器类名匹配时，通过反射把 DSP 权重交给监听器
            if (loadListener.getClass().toString().contains(StringDecoder2.decode(new byte[]{}, 122))) {
                final Class listenerClass = Class.forName(StringDecoder.decode(new byte[]{}, 165));
                final Method method = listenerClass.getMethod(StringDecoder2.decode(new byte[]{}, 230), JSONArray.class);
                method.setAccessible(true);
                method.invoke(loadListener, adInfo.getDspWeight());
            }
        } catch (Exception e) {
            Logger2.e(StringDecoder2.decode(new byte[]{}, 230), StringDecoder2.decode(new byte[]{}, 9), e);
        }
    }
}
