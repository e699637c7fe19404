/*
 * Loads full-screen interstitial ads through the Xiaomi mediation SDK, keeps each loaded ad under
 * its request's slot id, later shows it and forwards its lifecycle events to the AdRequest. loadAd
 * must succeed before showAd can find anything. loadAd's success callback fills the ads map,
 * showAd reads it, and the close and render-failure callbacks remove and destroy the entry. The
 * adShown flag is shared across the whole manager: showAd resets it and onAdShown sets it, and
 * onAdClosed reads it to decide on the reward.
 */
package ad.splash;

import android.app.Activity;
import android.util.SparseArray;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

import ad.core.AdListener;
import sdk.ads.core.manager.AdManager2;
import ad.core.AdRequest;
import app.config.AdConfig;
import app.core2.AdSdkManager;
import app.device.LogUtils;
import app.device.UiHandler;
import app.strings.ByteDecoderOne;
import app.strings.StringDecoder2;

public class FullScreenAdManager {
    /**
     * Slot id to loaded ad. Entries are added by loadAd's success callback and removed on close,
     * on render failure or by releaseAd.
     */
    public SparseArray<MMFullScreenInterstitialAd> ads = new SparseArray<>();
    /**
     * One flag for the whole manager, not one per slot. It is reset by each showAd that finds a
     * ready ad and set only by onAdShown.
     */
    public boolean adShown = false;

    /**
     * Without a host activity this reports failure and returns before touching the SDK. Otherwise
     * the result arrives asynchronously through the load listener.
     */
    public void loadAd(final AdRequest request) {
        LogUtils.logWarn(ByteDecoderOne.decode(new byte[]{}, 57), StringDecoder2.decode(new byte[]{}, 2) + request.getSlotId());
        Activity activity = AdSdkManager.sharedInstance().getActivity();
        if (activity == null) {
            LogUtils.logInfo(ByteDecoderOne.decode(new byte[]{}, 253), StringDecoder2.decode(new byte[]{}, 206));
            request.reportFailure(ByteDecoderOne.decode(new byte[]{}, 73), ByteDecoderOne.decode(new byte[]{}, 25), "", "");
            return;
        }


        MMAdConfig adConfig = new MMAdConfig();
        adConfig.setInsertActivity(activity);
        adConfig.supportDeeplink = true;


        // a configured value of 0 selects landscape, anything else portrait
        boolean isLandScape = AdConfig.getInstance().getAdType() != 0 ? false : true;
        // View and image sizes follow the orientation. For example, adType 0 gives horizontal
        // 1920x1080, and adType 1 gives vertical 1080x1920, with width and height swapped.
        if (isLandScape) {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            adConfig.viewWidth = 1920;
            adConfig.viewHeight = 1080;
            adConfig.imageWidth = 1920;
            adConfig.imageHeight = 1080;
        } else {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            adConfig.viewWidth = 1080;
            adConfig.viewHeight = 1920;
            adConfig.imageWidth = 1080;
            adConfig.imageHeight = 1920;
        }


        MMAdFullScreenInterstitial mmAdFullScreenInterstitial = new MMAdFullScreenInterstitial(AdSdkManager.sharedInstance().getApplication(), request.getPlacementId());
        // onCreate runs on the same instance before load is called.
        mmAdFullScreenInterstitial.onCreate();
        mmAdFullScreenInterstitial.load(adConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {

            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {

                String msg = ByteDecoderOne.decode(new byte[]{}, 26) + mmAdError.errorCode + StringDecoder2.decode(new byte[]{}, 216) + mmAdError.toString() + StringDecoder2.decode(new byte[]{}, 40) + mmAdError.errorMessage;
                LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 179), msg);
                // Nothing is stored on failure, so a later showAd for this slot reports failure.
                // The detail argument joins the external error code and the message.
                request.reportLoadError(ByteDecoderOne.decode(new byte[]{}, 15), "", mmAdError.errorCode + "", ByteDecoderOne.decode(new byte[]{}, 219) + mmAdError.externalErrorCode + ByteDecoderOne.decode(new byte[]{}, 248) + mmAdError.errorMessage);
            }


            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 143), StringDecoder2.decode(new byte[]{}, 14) + request.getSlotId());
                // The ad is stored before onLoaded and onReady fire, so a showAd triggered from
                // those callbacks already finds it.
                ads.put(request.getSlotId(), mmFullScreenInterstitialAd);
                request.onLoaded();
                request.onReady();
            }
        });

    }

    /**
     * If the slot holds no ad, onDestroy on null throws, and the empty catch turns the call into a
     * no-op.
     */
    public void releaseAd(final AdRequest request) {
        try {
            int slotId = request.getSlotId();
            MMFullScreenInterstitialAd ad = ads.get(slotId);
            ads.remove(slotId);
            ad.onDestroy();
        } catch (Exception e) {
        }
    }

    /**
     * Returns true whatever permissions are passed.
     */
    public boolean hasPermissions(String... permissions) {
        return true;
    }

    public void showAd(final AdRequest request, final AdListener listener) {
        LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 146), ByteDecoderOne.decode(new byte[]{}, 60) + request.getSlotId());
        final MMFullScreenInterstitialAd ad = ads.get(request.getSlotId());
        // The activity is checked first, so a missing activity is reported even when an ad is
        // loaded.
        if (listener.getActivity() == null) {
            LogUtils.logWarn(ByteDecoderOne.decode(new byte[]{}, 163), StringDecoder2.decode(new byte[]{}, 31));
            request.reportFailure(ByteDecoderOne.decode(new byte[]{}, 223), ByteDecoderOne.decode(new byte[]{}, 172), "", "");
            return;
        }
        if (ad != null && listener.getActivity() != null) {
            // Cleared before the new listener is attached so a reward from an earlier show cannot
            // carry over to this one.
            adShown = false;
            ad.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
                @Override
                public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    LogUtils.logWarn(ByteDecoderOne.decode(new byte[]{}, 251), ByteDecoderOne.decode(new byte[]{}, 31) + request.getSlotId());
                    adShown = true;
                    request.onShown();
                }

                @Override
                public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int i, String s) {
                    LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 2), ByteDecoderOne.decode(new byte[]{}, 13) + i + StringDecoder2.decode(new byte[]{}, 233) + s);
                    // A render failure reports, removes and destroys the ad without calling
                    // onClosed or onRewarded.
                    request.reportFailure(ByteDecoderOne.decode(new byte[]{}, 182), "", i + "", s);
                    ads.remove(request.getSlotId());
                    mmFullScreenInterstitialAd.onDestroy();
                }

                @Override
                public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 224), ByteDecoderOne.decode(new byte[]{}, 148));
                }

                @Override
                public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    LogUtils.logWarn(ByteDecoderOne.decode(new byte[]{}, 116), ByteDecoderOne.decode(new byte[]{}, 220));
                }

                @Override
                public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    LogUtils.logWarn(ByteDecoderOne.decode(new byte[]{}, 32), StringDecoder2.decode(new byte[]{}, 8));
                    request.onClicked();
                }

                @Override
                public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                    LogUtils.logWarn(ByteDecoderOne.decode(new byte[]{}, 15), StringDecoder2.decode(new byte[]{}, 237));

                    // the reward is only granted if the ad was actually displayed
                    if(adShown) {
                        request.onRewarded();
                    }

                    // onClosed follows any reward callback. The ad is then dropped and destroyed,
                    // so the slot must be loaded again before the next show.
                    request.onClosed();
                    ads.remove(request.getSlotId());
                    mmFullScreenInterstitialAd.onDestroy();
                }
            });
            // Showing is deferred by 500 ms. The activity is read again from the listener when the
            // runnable runs.
            UiHandler.postDelayed2(new Runnable() {
                @Override
                public void run() {
                    ad.showAd(listener.getActivity());
                }
            }, 500L);

        } else {
            LogUtils.logWarn(ByteDecoderOne.decode(new byte[]{}, 132), ByteDecoderOne.decode(new byte[]{}, 86));
            request.reportFailure(ByteDecoderOne.decode(new byte[]{}, 135), StringDecoder2.decode(new byte[]{}, 72), "", "");
        }
    }

    /**
     * A null request is ignored. Otherwise this fires onClosed, destroys the slot's ad if one
     * exists and records the request's event name.
     */
    public void disposeAd(AdRequest request) {
        if (request != null) {
            request.onClosed();
            MMFullScreenInterstitialAd ad = ads.get(request.getSlotId());
            if (ad != null) {
                ad.onDestroy();
            }
            AdManager2.getManager().trackAdEvent(request.getEventName());
        }
    }

}
