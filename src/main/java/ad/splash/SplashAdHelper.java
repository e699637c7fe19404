/*
 * Loads and shows a full-screen splash ad through the mediation SDK's MMAdSplash, putting it in a
 * FrameLayout that is either handed to a caller's AdListener or attached to a looked-up host
 * container. Both load methods store the AdRequest and call showSplash. The SDK listener then
 * forwards show, click, error and close events to that stored request, or reports them statically
 * when there is none. Errors, dismissals and skips all end in dismiss, which signals completion
 * and detaches the container. The helper is a lazily created singleton, so callback, adId and
 * container always belong to the most recent load.
 */
package ad.splash;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.splashad.MMAdSplash;

import ad.core.AdListener;
import sdk.ads.core.manager.AdManager2;
import sdk.ads.platform.core.AdContainerManager;
import ad.core.AdRequest;
import app.strings.StringCodec;
import app.strings.StringDecoder;
import app.config.AdConfig;
import app.core2.AdSdkManager;
import app.device.LogUtils;
import app.toast.ViewUtil;

public class SplashAdHelper {

    public static SplashAdHelper instance;

    public static SplashAdHelper getInstance() {
        if (instance == null) {
            instance = new SplashAdHelper();
        }
        return instance;
    }

    /**
     * Read by the listener when each event fires, not when load starts, so a later load redirects
     * events from an ad that is still on screen.
     */
    public AdRequest callback;
    public String logPrefix = StringDecoder.decode(new byte[]{}, 57);
    public String adId;
    public View splashView;
    /**
     * Recreated on every showSplash; dismiss removes it from its parent.
     */
    public FrameLayout container;

    /**
     * Takes the activity from AdSdkManager and attaches the container to the shared host
     * container.
     */
    public void loadAd(AdRequest callback) {
        this.callback = callback;
        showSplash(callback.getAdId(), null);
    }

    /**
     * Here origin supplies the activity and receives the container through onViewReady, so this
     * class does not attach the container itself.
     */
    public void loadAdWithHost(AdRequest callback, AdListener origin) {
        this.callback = callback;
        showSplash(callback.getAdId(), origin);
    }

    /**
     * With a request, the request's event name is tracked through AdManager2 before onFinished;
     * without one, a CLOSE event keyed by adId is reported instead. Removing the container runs in
     * both cases.
     */
    public final void dismiss() {
        if (callback != null) {
            AdManager2.getManager().trackAdEvent(callback.getEventName());
            callback.onFinished();
        } else {
            AdRequest.report(StringCodec.decode(new byte[]{}, 41) ,
                    AdRequest.EventType.CLOSE, adId);
        }
        ViewUtil.removeFromParent(container);
    }

    public final void showSplash(final String adId, AdListener origin) {
        this.adId = adId;
        Activity ctx;
        if (origin != null) {
            ctx = origin.getActivity();
        } else {
            ctx = AdSdkManager.sharedInstance().getActivity();
        }

        // Neither the SDK object nor the FrameLayout can be built without an activity, so the
        // failure is reported and dismiss runs first. At that point container still holds whatever
        // an earlier call left in it.
        if (ctx == null) {
            if (callback != null) {
                callback.onAdFailed(StringDecoder.decode(new byte[]{}, 116), StringDecoder.decode(new byte[]{}, 252), "", "");
            } else {
                AdRequest.report(StringDecoder.decode(new byte[]{}, 6) ,
                        AdRequest.EventType.FAIL, this.adId);
            }
            dismiss();
            return;
        }

        String adLog = logPrefix + StringCodec.decode(new byte[]{}, 225) + this.adId;
        LogUtils.debug(StringCodec.decode(new byte[]{}, 232), adLog);
        MMAdSplash ad = new MMAdSplash(ctx, this.adId);
        final MMAdConfig adConfig = new MMAdConfig();
        // Asks for a 1080 by 1920 portrait image; the timeout is 6 * 1000 = 6000 ms.
        adConfig.imageHeight = 1920;
        adConfig.imageWidth =  1080;
        adConfig.supportDeeplink = true;
        adConfig.splashAdTimeOut = 6 * 1000;//设置超时时间
        adConfig.setSplashActivity(ctx);

        container = new FrameLayout(ctx);
        try {
            // The -1 layout sizes are MATCH_PARENT, so the optional AdConfig view fills the
            // container and the container fills the host.
            if (origin != null) {
                origin.onViewReady(container, StringCodec.decode(new byte[]{}, 133));
            } else {
                splashView = AdConfig.getInstance().createAdView(AdSdkManager.sharedInstance().getContext(), false);
                if (splashView != null) {
                    container.addView(splashView, new FrameLayout.LayoutParams(-1, -1));
                }
                AdContainerManager.getInstance().findContainer(StringDecoder.decode(new byte[]{}, 30)).addView(container, new ViewGroup.LayoutParams(-1, -1));
            }
            // These lines sit inside the try, so if attaching throws, setSplashContainer is
            // skipped and the load still proceeds.
            adConfig.setSplashContainer(container);
            adConfig.sloganColor = Color.WHITE;
        } catch (Throwable e) {
            e.printStackTrace();
        }

        String loadLog = logPrefix + StringCodec.decode(new byte[]{}, 242);
        LogUtils.info(StringCodec.decode(new byte[]{}, 131), loadLog);
        ad.load(adConfig, new MMAdSplash.SplashAdInteractionListener() {

            @Override
            public void onAdShow() {
                String showLog = logPrefix + StringCodec.decode(new byte[]{}, 250);
                LogUtils.info(StringCodec.decode(new byte[]{}, 132), showLog);
                if (callback != null) {
                    callback.onAdShown();
                    callback.onAdExposed();
                } else {
                    AdRequest.report(StringDecoder.decode(new byte[]{}, 229) ,
                            AdRequest.EventType.SHOW, SplashAdHelper.this.adId);
                    AdRequest.report( StringDecoder.decode(new byte[]{}, 150) ,
                            AdRequest.EventType.IMPRESSION, SplashAdHelper.this.adId);
                }
            }

            @Override
            public void onError(MMAdError mmAdError) {
                String errLog = logPrefix + StringDecoder.decode(new byte[]{}, 238) + mmAdError.errorCode + StringDecoder.decode(new byte[]{}, 71)
                        + mmAdError.externalErrorCode + StringDecoder.decode(new byte[]{}, 4)
                        + mmAdError.errorMessage;
                LogUtils.info(StringDecoder.decode(new byte[]{}, 64), errLog);
                if (callback != null) {
                    callback.onAdFailed(StringDecoder.decode(new byte[]{}, 205), "",
                            String.valueOf(mmAdError.errorCode),
                            StringDecoder.decode(new byte[]{}, 39) + mmAdError.externalErrorCode
                                    + StringDecoder.decode(new byte[]{}, 140) + mmAdError.errorMessage);
                } else {
                    AdRequest.report( StringDecoder.decode(new byte[]{}, 37) ,
                            AdRequest.EventType.FAIL, SplashAdHelper.this.adId);
                }
                dismiss();
            }

            @Override
            public void onAdDismissed() {
                String dismissLog = logPrefix + StringCodec.decode(new byte[]{}, 132);
                LogUtils.info(StringCodec.decode(new byte[]{}, 86), dismissLog);
                if (callback != null) {
                    callback.onAdClosed();
                }
                dismiss();
            }

            @Override
            public void onAdClicked() {
                String clickLog = logPrefix + StringDecoder.decode(new byte[]{}, 237);
                LogUtils.info(StringCodec.decode(new byte[]{}, 110), clickLog);
                if (callback != null) {
                    callback.onAdClicked();
                } else {
                    AdRequest.report(StringCodec.decode(new byte[]{}, 74) ,
                            AdRequest.EventType.CLICK, SplashAdHelper.this.adId);
                }
            }

            @Override
            public void onAdSkip() {
                String skipLog = logPrefix + StringDecoder.decode(new byte[]{}, 225);
                LogUtils.info(StringCodec.decode(new byte[]{}, 93), skipLog);
                if (callback != null) {
                    callback.onAdClosed();
                }
                dismiss();
            }
        });
    }

    /**
     * Has no body, so no splash is fetched ahead of time; every load begins in showSplash.
     */
    public void onPreload(AdRequest callback) {

    }
}
