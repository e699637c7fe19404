/*
 * Connects one ad's click and impression reporting to a host view. The constructor builds an event
 * reporter, a click handler that shares it, and a main-looper handler. setAdInfo supplies the ad
 * that later events are reported against. registerAdView binds the click listener and posts a
 * visibility checker. When the checker fires, it records the current activity and reports a view
 * event. destroy releases the click handler and removes the pending checker.
 */
package app.nativead.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;

import app.common.util.ActivityTracker;
import app.ads.analytics.AdEventReporter;
import ads.click.handler.AdClickHandler;
import ads.popup.VisibilityChecker;
import app.common.util.AppContext;
import app.common.util.Logger2;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class NativeAdView {

    public VisibilityChecker exposureChecker;
    public Handler mainHandler;

    public AdEventReporter<BaseAdInfo> eventTracker;
    public AdClickHandler<BaseAdInfo> clickTracker;

    public BaseAdInfo adInfo;
    public View clickView;

    public NativeAd.NativeAdInteractionListener interactionListener;

    public NativeAdView() {
        Context context = AppContext.getAppContext();
        eventTracker = new AdEventReporter<>(context, StringDecoder.decode(new byte[]{}, 200));
        // The click handler is built on the same reporter, so click and view events go through one
        // object.
        clickTracker = new AdClickHandler<>(context, eventTracker);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public final void bindClickListener() {
        // Nothing is bound until registerAdView has set clickView. Called before that, this method
        // does nothing.
        if (clickView == null) return;

        clickView.requestFocus();
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On a click, the CLICK event is reported first, then the ad info goes to the
                // click handler, and last the listener is told, if one was given.
                dispatchEvent(AdEvent.CLICK);
                clickTracker.notifyClick(adInfo);
                if (interactionListener != null) {
                    interactionListener.onAdClick();
                }
            }
        });
    }

    public void destroy() {
        if (clickTracker != null) clickTracker.release();
        // Removes the checker from the main handler if it is still queued, so it cannot run after
        // destroy.
        if (exposureChecker != null) mainHandler.removeCallbacks(exposureChecker);
    }

    public void setAdInfo(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
    }

    public void registerAdView(View clickView, NativeAd.NativeAdInteractionListener interactionListener) {
        this.clickView = clickView;
        this.interactionListener = interactionListener;

        bindClickListener();

        // Posted on the main thread; reports the impression once the view is shown.
        exposureChecker = new VisibilityChecker(mainHandler, this.clickView, new VisibilityChecker.OnShowListener() {
            @Override
            public void onAdShow() {
                if (adInfo != null) {
                    // The adInfo may be null here, in which case no activity is recorded, but the
                    // VIEW event is still reported.
                    adInfo.setLaunchActivity(ActivityTracker.getInstance().getCurrentActivity());
                }
                reportShow();
            }
        });
        mainHandler.removeCallbacks(exposureChecker);
        mainHandler.post(exposureChecker);
    }

    public final void reportShow() {
        dispatchEvent(AdEvent.VIEW);
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
    }

    public final void dispatchEvent(AdEvent event) {
        Logger2.dAll(StringDecoder2.decode(new byte[]{}, 147));
        // adInfo is passed as it stands, so it is null if setAdInfo was never called.
        eventTracker.report(event, adInfo);
    }

}
