/*
 * Loads one template ad per request through the MMAdTemplate mediation SDK and shows it in a host
 * container. showAdOnUi moves to the UI thread, and showInContainer inflates a layout and passes
 * its inner view group to loadTemplate. A successful load wraps the ad in an AdContainer, stored
 * in adWrappers by request id. When the wrapper's holder registers, bindContainer stretches the
 * host, records the holder view in containers and calls showAd, which starts the ad with a handler
 * that forwards clicks, dismissal and errors to the request.
 */
package ad.splash;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jh.ddlydmx.mi.R;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import ads.banner.AdContainer;
import ads.banner.FeedAdHolder;
import ads.banner.NativeAdHolder;
import sdk.ads.platform.core.AdContainerManager;
import ad.core.AdRequest;
import app.core2.AdSdkManager;
import app.device.LogUtils;
import app.device.MainThreadUtils;
import app.toast.ViewUtil;
import app.strings.ByteDecoderOne;
import app.strings.StringDecoder2;

import java.util.List;

public class TemplateAdController {
    /**
     * Loaded wrappers waiting to be shown, keyed by request id; an entry lives from a successful
     * load until showAd or clearAd removes it.
     */
    public SparseArray<AdContainer> adWrappers = new SparseArray<>();
    public Activity activity;
    /**
     * Holder views showing an ad, keyed by request id, so removeAd can later detach the right one.
     */
    public SparseArray<ViewGroup> containers = new SparseArray<>();
    /**
     * Id of the request most recently shown by bindContainer; starting at -2 lets the first
     * registration through unless a request id is itself -2.
     */
    public int currentAdId = -2;

    /**
     * Posted through MainThreadUtils.runOnUi by onAdDismissed; it logs an event for the request's
     * ad id, then tells the request it was dismissed.
     */
    public class TemplateAdDismissRunnable implements Runnable {
        private final TemplateAdInteractionHandler handler;

        TemplateAdDismissRunnable(TemplateAdInteractionHandler handler) {
            this.handler = handler;
        }

        @Override
        public void run() {
            AdContainerManager.getAdManager().logEvent(this.handler.request.getAdId());
            this.handler.request.notifyDismissed();
        }
    }

    /**
     * Starts the ad with a handler bound to the request; the container argument is unused, since
     * the SDK already got its view group through the config.
     */
    public final void showAd(final AdRequest request, ViewGroup container) {
        LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 150), StringDecoder2.decode(new byte[]{}, 86));
        AdContainer adContainer = this.adWrappers.get(request.getId());
        // The entry is taken out here, so each stored wrapper is shown at most once through this
        // map.
        this.adWrappers.remove(request.getId());
        MMTemplateAd ad = (MMTemplateAd) adContainer.getAd();
        ad.showAd(new TemplateAdInteractionHandler(request));
    }

    /**
     * Showing is deferred until the wrapper's holder is registered and supplies its view.
     */
    public final void bindContainer(final AdRequest request, AdContainer container) {
        container.registerCallback(new NativeAdHolder.RegisterCallback() {
            @Override
            public void onRegistered(FeedAdHolder holder, List<View> list, FrameLayout.LayoutParams params) {
                LogUtils.logWarn(ByteDecoderOne.decode(new byte[]{}, 126), ByteDecoderOne.decode(new byte[]{}, 11));
                // Only show once per request id
                if (TemplateAdController.this.currentAdId != request.getId()) {
                    // Only the latest id is remembered: with currentAdId at -2, a registration for
                    // request 5 shows it and sets the id to 5, a repeat for 5 is ignored, and one
                    // for 6 shows again.
                    TemplateAdController.this.fillParent(request);
                    TemplateAdController.this.currentAdId = request.getId();
                    final ViewGroup container2 = (ViewGroup) holder.getView();
                    TemplateAdController.this.containers.put(request.getId(), container2);
                    TemplateAdController.this.showAd(request, container2);
                }
            }
        });
    }

    /**
     * Detaches the holder view recorded for this request and forgets it; a null request does
     * nothing.
     */
    public final void removeAd(AdRequest request) {
        LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 186), StringDecoder2.decode(new byte[]{}, 200));
        if (request != null) {
            ViewGroup container = this.containers.get(request.getId());
            ViewUtil.removeFromParent(container);
            this.containers.remove(request.getId());
        }
    }

    /**
     * Drops both map entries for the id; any exception, such as one from a null request, is caught
     * and ignored.
     */
    public void clearAd(AdRequest request) {
        try {
            final int id = request.getId();
            this.adWrappers.remove(id);
            this.containers.remove(id);
        } catch (Exception e) {
        }
    }

    /**
     * Returns true for any arguments, including none.
     */
    public boolean isSupported(String... args) {
        return true;
    }

    public final void showInContainer(AdRequest request) {
        this.activity = AdSdkManager.sharedInstance().getActivity();
        // Without a current activity the request gets an error report and nothing is loaded.
        if (this.activity == null) {
            LogUtils.logInfo(ByteDecoderOne.decode(new byte[]{}, 85), ByteDecoderOne.decode(new byte[]{}, 141));
            request.reportError(StringDecoder2.decode(new byte[]{}, 60), StringDecoder2.decode(new byte[]{}, 150), "", "");
            return;
        }
        String log = StringDecoder2.decode(new byte[]{}, 21) + request.getPosId();
        LogUtils.logWarn(ByteDecoderOne.decode(new byte[]{}, 163), log);
        View messageView = this.activity.getLayoutInflater().inflate(R.layout.mi_template_msg, (ViewGroup) null, false);
        // This inner view group becomes the container the SDK renders into; the inflated root is
        // not attached to any parent here.
        final ViewGroup container = (ViewGroup) messageView.findViewById(R.id.xk1);
        loadTemplate(this.activity, request, container);
    }

    /**
     * Only the view is removed; the SDK ad is destroyed by the close callback from
     * setupDestroyOnClose.
     */
    public void dismissAd(AdRequest request) {
        removeAd(request);
    }

    // Stretches the host container to match its parent in both dimensions
    public final void fillParent(AdRequest request) {
        String key = request.getContainerKey();
        // A key equal to a fixed value returned by ByteDecoderOne is left unchanged; any other key
        // is looked up through the container manager.
        if (!ByteDecoderOne.decode(new byte[]{}, 24).equals(key)) {
            FrameLayout adContainer = AdContainerManager.getAdManager().getContainer(key);
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) adContainer.getLayoutParams();
            // -1 is MATCH_PARENT, so both dimensions follow the parent; the params are set again
            // so the change takes effect.
            lp.height = -1;
            lp.width = -1;
            adContainer.setLayoutParams(lp);
        }
    }

    /**
     * Entry point for showing; showInContainer inflates views, so it is deferred to the main
     * thread.
     */
    public void showAdOnUi(final AdRequest request) {
        MainThreadUtils.runOnUi(new Runnable() {
            @Override
            public void run() {
                TemplateAdController.this.showInContainer(request);
            }
        });
    }

    public void onContainerBound(AdRequest request, NativeAdHolder adInfo) {
    }

    /**
     * On close, the holder view is dropped from containers and the template ad destroyed; each
     * step is skipped if its captured value is null.
     */
    public final void setupDestroyOnClose(final AdRequest request, final MMTemplateAd templateAd) {
        request.setCloseCallback(new AdRequest.AdCallback() {
            @Override
            public void onClose() {
                if (request != null) {
                    TemplateAdController.this.containers.remove(request.getId());
                }
                if (templateAd != null) {
                    templateAd.destroy();
                }
            }
        });
    }

    /**
     * Asks the SDK for one 1080 by 1920 ad rendered into the given container, with one pixel of
     * padding, and reports the outcome to the request.
     */
    public final void loadTemplate(Activity activity, final AdRequest request, final ViewGroup container) {
        LogUtils.logWarn(ByteDecoderOne.decode(new byte[]{}, 89), StringDecoder2.decode(new byte[]{}, 81));
        MMAdTemplate templateAd = new MMAdTemplate(activity, request.getPosId());
        templateAd.onCreate();
        MMAdConfig adConfig = new MMAdConfig();
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.adCount = 1;
        container.setPadding(1, 1, 1, 1);
        adConfig.setTemplateContainer(container);
        templateAd.load(adConfig, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> ads) {
                // Called before the list is checked, so the request hears the load ended even when
                // a no-fill failure follows.
                request.onLoadFinished();
                // A null list, an empty list or a null first element all count as no fill; only
                // the first ad is used.
                if (ads == null || ads.size() <= 0 || ads.get(0) == null) {
                    LogUtils.logInfo(StringDecoder2.decode(new byte[]{}, 222), StringDecoder2.decode(new byte[]{}, 137));
                    request.reportFailure(StringDecoder2.decode(new byte[]{}, 35), StringDecoder2.decode(new byte[]{}, 138), "", "");
                    return;
                }
                final MMTemplateAd ad = ads.get(0);
                AdContainer adWrapper = new AdContainer(AdSdkManager.sharedInstance().getApplication(), request);
                // The logo is decoded from resources and copied as a mutable RGB_565 bitmap, two
                // bytes per pixel instead of four.
                adWrapper.setLogo(BitmapFactory.decodeResource(AdSdkManager.sharedInstance().getApplication().getResources(), R.drawable.mi_adlogo).copy(Bitmap.Config.RGB_565, true));
                adWrapper.setAd(ad);
                adWrapper.setTag(ByteDecoderOne.decode(new byte[]{}, 214));
                adWrapper.attachTo(container);
                // Stored under the request id so showAd can retrieve it once the holder registers
                // through bindContainer.
                TemplateAdController.this.adWrappers.put(request.getId(), adWrapper);
                TemplateAdController.this.setupDestroyOnClose(request, ad);
                TemplateAdController.this.bindContainer(request, adWrapper);
                request.setContainer(adWrapper);
                String log = ByteDecoderOne.decode(new byte[]{}, 3) + request.getId();
                LogUtils.logWarn(ByteDecoderOne.decode(new byte[]{}, 79), log);
            }

            @Override
            public void onTemplateAdLoadError(MMAdError error) {
                String log = ByteDecoderOne.decode(new byte[]{}, 67) + error.errorCode + StringDecoder2.decode(new byte[]{}, 183) + error.externalErrorCode + StringDecoder2.decode(new byte[]{}, 143) + error.errorMessage;
                LogUtils.logInfo(ByteDecoderOne.decode(new byte[]{}, 149), log);
                request.reportFailure(StringDecoder2.decode(new byte[]{}, 239), "", String.valueOf(error.errorCode), StringDecoder2.decode(new byte[]{}, 180) + error.externalErrorCode + ByteDecoderOne.decode(new byte[]{}, 169) + error.errorMessage);
                // After the failure report, any holder view already recorded for this request is
                // detached and forgotten.
                TemplateAdController.this.removeAd(request);
            }
        });
    }

    /**
     * Relays the SDK's per-ad events to the request: clicks notify it, dismissal is posted to the
     * UI thread, render failures and errors become error reports, and load and show events are
     * only logged.
     */
    public class TemplateAdInteractionHandler implements MMTemplateAd.TemplateAdInteractionListener {
        private final AdRequest request;

        public TemplateAdInteractionHandler(AdRequest request) {
            this.request = request;
        }

        @Override
        public void onAdClicked() {
            LogUtils.logWarn(ByteDecoderOne.decode(new byte[]{}, 215), ByteDecoderOne.decode(new byte[]{}, 188));
            this.request.notifyClicked();
        }

        @Override
        public void onAdDismissed() {
            LogUtils.logWarn(ByteDecoderOne.decode(new byte[]{}, 143), ByteDecoderOne.decode(new byte[]{}, 150));
            MainThreadUtils.runOnUi(new TemplateAdDismissRunnable(this));
        }

        @Override
        public void onAdLoaded() {
            LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 93), StringDecoder2.decode(new byte[]{}, 60));
        }

        @Override
        public void onAdShow() {
            LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 250), ByteDecoderOne.decode(new byte[]{}, 138));
        }

        @Override
        public void onAdRenderFailed() {
            LogUtils.logInfo(StringDecoder2.decode(new byte[]{}, 192), ByteDecoderOne.decode(new byte[]{}, 142));
            this.request.reportError(StringDecoder2.decode(new byte[]{}, 218), ByteDecoderOne.decode(new byte[]{}, 160), "", "");
        }

        @Override
        public void onError(MMAdError error) {
            String log = StringDecoder2.decode(new byte[]{}, 120) + error.errorCode + ByteDecoderOne.decode(new byte[]{}, 205) + error.externalErrorCode + StringDecoder2.decode(new byte[]{}, 251) + error.errorMessage;
            LogUtils.logInfo(StringDecoder2.decode(new byte[]{}, 53), log);
            // The error code is passed as a string, and the external code and message are joined
            // into the detail argument.
            this.request.reportError(StringDecoder2.decode(new byte[]{}, 88), "", String.valueOf(error.errorCode), StringDecoder2.decode(new byte[]{}, 191) + error.externalErrorCode + ByteDecoderOne.decode(new byte[]{}, 158) + error.errorMessage);
        }
    }
}
