/*
 * Shows a splash ad inside a caller-supplied container and dismisses it after a fixed delay, a
 * skip tap or an ad click, reporting each step to a SplashAdListener. show() checks its inputs and
 * then, on the main thread, inflates a template layout, fills whichever views it contains from the
 * BaseAdInfo and wires click handlers. A repeating ticker updates the skip countdown, and a
 * delayed dismissTask on the main handler closes the ad. Every close goes through dismissAd(),
 * which fades the container out, empties it and cancels the pending timers; release() clears the
 * same state without notifying the listener.
 */
package app.ads.splash;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.miui.zeus.mimo.sdk.SplashAd;
import com.miui.zeus.mimo.sdk.ad.splash.SplashAdTemplateType;
import com.miui.zeus.mimo.sdk.ad.splash.view.SplashSkipCountDownView;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;
import com.miui.zeus.mimo.sdk.view.EventRecordRelativeLayout;
import com.miui.zeus.mimo.sdk.view.MimoTemplateFiveElementsView;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import app.ad.animation.FadeScaleAnimator;
import ads.click.handler.AdClickHandler;
import app.ads.analytics.AdEventReporter;
import app.common.util.ActivityTracker;
import app.ads.sdk.core.base.manager.AdInfoCache;
import app.ads.sdk.core.base.manager.FeedAdController;
import app.common.util.ActivityUtils;
import app.common.util.AppContext;
import app.common.util.Logger2;
import app.common.util.ResourceUtils;
import app.common.util.ThreadUtils;
import app.common.util.TimeUtils;
import app.common.util.ViewUtils;
import ads.analytics.tracking.AdAnalytics;
import app.core.task.LoggedTask;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class SplashAdPresenter {
    /**
     * Length of both fade animations: a quarter of MILLIS_PER_SECOND, which is 250 ms if that
     * constant is 1000.
     */
    public static final int fadeDuration = TimeUtils.MILLIS_PER_SECOND / 4;
    /**
     * How long after fadeIn() the ad closes on its own: five times MILLIS_PER_SECOND.
     */
    public static final int renderDelay = TimeUtils.MILLIS_PER_SECOND * 5;

    public BaseAdInfo adInfo;
    public AdEventReporter<BaseAdInfo> eventReporter;
    public AdClickHandler<BaseAdInfo> clickHandler;
    public SplashAd.SplashAdListener adListener;
    public ViewGroup container;
    public SplashAdTemplateType templateType;
    public EventRecordRelativeLayout layout;
    public FadeScaleAnimator animator;
    public FeedAdController countDownTicker = new FeedAdController();
    /**
     * Seconds shown on the skip view, starting at 5; it is decremented by the ticker and is not
     * reset between show() calls.
     */
    public int countDown = 5;
    /**
     * Set when show() starts rendering and passed to the analytics calls; it stays at its old
     * value (initially 0) if show() fails its input checks.
     */
    public long startTime;

    /**
     * A single Runnable instance is used both to post the auto-dismiss and to remove it, because
     * Handler.removeCallbacks matches by object identity; a new instance per call would not be
     * cancelled.
     */
    public Runnable dismissTask = new LoggedTask(StringDecoder2.decode(new byte[]{}, 8),
            StringDecoder.decode(new byte[]{}, 229)) {
        @Override
        public void execute() {
            dismissAd();
        }
    };

    /**
     * Builds the reporter and click handler from the application context, so they do not depend on
     * any activity passed to show().
     */
    public SplashAdPresenter() {
        Context context = AppContext.getAppContext();
        eventReporter = new AdEventReporter<>(context, StringDecoder.decode(new byte[]{}, 77));
        clickHandler = new AdClickHandler<>(context, eventReporter);
    }

    /**
     * The listener is stored before validation so that the input failures below can still reach
     * onAdLoadFailed.
     */
    public void show(BaseAdInfo ad, ViewGroup root, SplashAd.SplashAdListener callback) {
        Logger2.d(StringDecoder.decode(new byte[]{}, 14), StringDecoder2.decode(new byte[]{}, 134));
        adListener = callback;

        // A missing ad or container fails with ERROR_3001; adInfo is not yet set on a first call,
        // so notifyLoadFailed skips its analytics event.
        if (ad == null || root == null) {
            Logger2.e(StringDecoder2.decode(new byte[]{}, 88), StringDecoder2.decode(new byte[]{}, 199) +
                    (ad == null) + StringDecoder.decode(new byte[]{}, 166) + (root == null));
            notifyLoadFailed(MimoAdError.ERROR_3001);
            return;
        }

        // The image must already be on local storage; an empty or null path fails with ERROR_3000
        // before any view is created.
        String localPath = ad.getImgLocalPath();
        if (TextUtils.isEmpty(localPath)) {
            notifyLoadFailed(MimoAdError.ERROR_3000);
            return;
        }

        startTime = System.currentTimeMillis();
        // The template, and so the layout inflated below, is picked from the activity that hosts
        // the container.
        templateType = SplashAdTemplateType.typeOf(ActivityUtils.getActivity(root));
        container = root;
        adInfo = ad;
        adInfo.setLaunchActivity(ActivityTracker.getInstance().getCurrentActivity());

        // View inflation and binding run on the main thread, as Android views may only be touched
        // there; the checks and field setup above run on the caller's thread.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The cast requires the template root to be an EventRecordRelativeLayout;
                    // trackEvent later reads click data from it.
                    layout = (EventRecordRelativeLayout) ViewUtils.inflateContext(
                            container.getContext(),
                            templateType.getLayoutId());
                    container.addView(layout);

                    // Each view is looked up by resource id and tagged with its click area type,
                    // which createClickListener reads back on a tap; any view may be absent from a
                    // given template, so each is null-checked below.
                    ImageView imgPicture = (ImageView) ViewUtils.findViewWithClickArea(
                            layout,
                            ResourceUtils.getId(StringDecoder2.decode(new byte[]{110, 7, 106, 5, 90, 41, 89, 53, 84, 39, 79, 16,
                                    114, 19, 112, 27, 124, 14, 97, 20, 122, 30}, 3)),
                            ClickAreaType.TYPE_PICTURE);
                    TextView tvAdMark = (TextView) ViewUtils.findViewWithClickArea(
                            layout,
                            ResourceUtils.getId(StringDecoder2.decode(new byte[]{}, 172)),
                            ClickAreaType.TYPE_ADMARK);
                    TextView tvBrand = (TextView) ViewUtils.findViewWithClickArea(
                            layout,
                            ResourceUtils.getId(StringDecoder.decode(new byte[]{}, 77)),
                            ClickAreaType.TYPE_BRAND);
                    TextView tvSummary = (TextView) ViewUtils.findViewWithClickArea(
                            layout,
                            ResourceUtils.getId(StringDecoder2.decode(new byte[]{}, 148)),
                            ClickAreaType.TYPE_SUMMARY);
                    ViewGroup adOtherArea = (ViewGroup) ViewUtils.findViewWithClickArea(
                            layout,
                            ResourceUtils.getId(StringDecoder.decode(new byte[]{}, 208)),
                            ClickAreaType.TYPE_OTHER);
                    TextView tvButton = (TextView) ViewUtils.findViewWithClickArea(
                            layout,
                            ResourceUtils.getId(StringDecoder.decode(new byte[]{}, 63)),
                            ClickAreaType.TYPE_BUTTON);
                    MimoTemplateFiveElementsView mTemplateFiveElementsView = (MimoTemplateFiveElementsView) ViewUtils.findView(
                            layout,
                            ResourceUtils.getId(StringDecoder.decode(new byte[]{}, 225)));
                    SplashSkipCountDownView countDownView = (SplashSkipCountDownView) ViewUtils.findViewWithClickArea(
                            layout,
                            ResourceUtils.getId(StringDecoder2.decode(new byte[]{}, 37)),
                            ClickAreaType.TYPE_COUNTDOWN);

                    // Glide loads the locally cached file asynchronously, so the image may appear
                    // after the layout is shown.
                    if (imgPicture != null) {
                        Glide.with(container.getContext()).load(localPath).into(imgPicture);
                    }
                    if (tvAdMark != null) {
                        tvAdMark.setText(adInfo.getAdMarkSpannable());
                    }
                    if (tvBrand != null) {
                        tvBrand.setText(adInfo.getTemplateAppName());
                    }
                    if (tvSummary != null) {
                        tvSummary.setText(adInfo.getSummary());
                    }
                    // Only the button gets the repeating fade-scale animation.
                    if (tvButton != null) {
                        tvButton.setText(adInfo.getButtonName());
                        bindShake(tvButton);
                    }
                    // The skip view first shows the current countDown, 5 on a first show.
                    if (countDownView != null) {
                        countDownView.setCountDown(String.valueOf(countDown));
                    }
                    if (mTemplateFiveElementsView != null) {
                        // Color.parseColor throws IllegalArgumentException on an unparsable
                        // string, which the catch below turns into a render failure.
                        mTemplateFiveElementsView.setTextColor(Color.parseColor(StringDecoder.decode(new byte[]{}, 181)));
                        mTemplateFiveElementsView.a(null, adInfo.getAppDeveloper(), adInfo.getAppVersion(), adInfo.getAppPrivacy(), adInfo.getAppPermission(), true, true);
                        // The element row is bound with data either way but only shown when the ad
                        // asks for app elements.
                        mTemplateFiveElementsView.setVisibility(adInfo.isUseAppElements() ? View.VISIBLE : View.GONE);
                        // Both listener callbacks route the given url to openUrl.
                        mTemplateFiveElementsView.setOnItemClickListener(new MimoTemplateFiveElementsView.g() {
                            @Override
                            public void a(View view, String url) {
                                openUrl(url);
                            }

                            @Override
                            public void b(View view, String url) {
                                openUrl(url);
                            }
                        });
                    }

                    // Each content area gets its own listener instance; the listener tells areas
                    // apart by the click area type stored on the tapped view.
                    setClickListener(imgPicture, createClickListener());
                    setClickListener(tvAdMark, createClickListener());
                    setClickListener(tvBrand, createClickListener());
                    setClickListener(tvSummary, createClickListener());
                    setClickListener(adOtherArea, createClickListener());
                    setClickListener(tvButton, createClickListener());

                    // Tapping the countdown skips the ad: it reports CLOSE, not CLICK, and closes
                    // without calling onAdClick.
                    setClickListener(countDownView, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            trackEvent(AdEvent.CLOSE);
                            dismissAd();
                        }
                    });

                    // 每秒刷新一次跳过按钮上的倒计时
                    countDownTicker.start(TimeUtils.MILLIS_PER_SECOND, TimeUtils.MILLIS_PER_SECOND, new Runnable() {
                        @Override
                        public void run() {
                            // Each tick shows the value and then decrements it; starting from 5
                            // the display reads 5, 4, 3, 2, 1, 0, after which countDown reaches
                            // -1, is clamped back to 0 on the next tick and 0 stays shown.
                            if (countDown <= 0) {
                                countDown = 0;
                            }
                            if (countDownView != null) {
                                countDownView.setCountDown(String.valueOf(countDown));
                            }
                            countDown--;
                        }
                    });

                    // fadeIn also arms the auto-dismiss, so the five-second delay starts counting
                    // here.
                    fadeIn(container);

                    // VIEW is reported and onAdShow fired only after the whole layout was built
                    // without an exception.
                    trackEvent(AdEvent.VIEW);
                    notifyShow();
                } catch (Exception e) {
                    // Any exception while building the view reports ERROR_3001 and additionally
                    // fires onAdRenderFailed, so the listener gets two callbacks for one failure.
                    Logger2.e(StringDecoder2.decode(new byte[]{}, 218), StringDecoder2.decode(new byte[]{}, 109), e);

                    notifyLoadFailed(MimoAdError.ERROR_3001);

                    if (adListener != null) {
                        adListener.onAdRenderFailed();
                    }
                }
            }
        });
    }

    /**
     * Opens the url in WebViewActivity from the activity hosting the container; it does nothing
     * without a url, container or live activity, and any exception is logged and dropped.
     */
    public final void openUrl(String url) {
        try {
            if (TextUtils.isEmpty(url) || container == null)
                return;

            Activity currentActivity = ActivityUtils.getActivity(container);
            if (currentActivity == null || ActivityUtils.isActivityDead(currentActivity)) {
                return;
            }
            // The ad is stored in AdInfoCache under its id, and the same id is put into the intent
            // extras below.
            AdInfoCache.put(adInfo.getId(), adInfo);

            Intent intent = new Intent(currentActivity, WebViewActivity.class);
            // NEW_TASK lets the intent start even when the context is not the activity on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(StringDecoder2.decode(new byte[]{}, 137), adInfo.getId());
            intent.putExtra(StringDecoder.decode(new byte[]{}, 66), url);
            intent.putExtra(StringDecoder2.decode(new byte[]{}, 115), StringDecoder.decode(new byte[]{}, 10));
            currentActivity.startActivity(intent);
            Logger2.i(StringDecoder.decode(new byte[]{}, 89), StringDecoder.decode(new byte[]{}, 185));
        } catch (Exception e) {
            Logger2.e(StringDecoder2.decode(new byte[]{}, 213), StringDecoder.decode(new byte[]{}, 34), e);
        }
    }

    /**
     * Tears down without calling the listener, and is safe to call before show() as each step
     * checks for null or only cancels pending work.
     */
    public void release() {
        if (clickHandler != null) {
            clickHandler.release();
        }
        if (container != null) {
            container.removeAllViews();
        }
        cancelDismissTask();
        countDownTicker.cancel();
        if (animator != null) {
            animator.cancel();
        }
    }

    /**
     * Click flow: read the area type, ask the click handler whether that area may click, report
     * CLICK, let the handler act on it, then notify the listener, which also closes the ad.
     */
    public final View.OnClickListener createClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickAreaType type = ViewUtils.getClickAreaType(view);

                // A disabled area ends the tap here, so nothing is reported and the ad stays open.
                boolean isClickEnable = clickHandler.checkClickEnabled(adInfo, type);
                if (!isClickEnable)
                    return;

                Logger2.d(StringDecoder2.decode(new byte[]{}, 180), StringDecoder.decode(new byte[]{}, 163));

                // 上报点击事件
                trackEvent(AdEvent.CLICK);

                clickHandler.onAdClick(adInfo, type);

                // Clicking always ends the splash, because notifyAdClicked calls dismissAd.
                notifyAdClicked();
            }
        };
    }

    /**
     * Skips views that the current template lacks.
     */
    public final void setClickListener(View view, View.OnClickListener listener) {
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * Makes the container visible and fades the given view from alpha 0 to 1 over fadeDuration.
     */
    public final void fadeIn(View view) {
        Logger2.d(StringDecoder.decode(new byte[]{}, 231), StringDecoder2.decode(new byte[]{}, 95));
        scheduleDismiss();
        container.setVisibility(View.VISIBLE);
        AlphaAnimation alphaAnim = new AlphaAnimation(0, 1);
        alphaAnim.setDuration(fadeDuration);
        view.startAnimation(alphaAnim);
    }

    /**
     * Records the show with the start time from show() and then tells the listener.
     */
    public final void notifyShow() {
        Logger2.d(StringDecoder2.decode(new byte[]{}, 106), StringDecoder2.decode(new byte[]{}, 119));
        AdAnalytics.trackAdEvent(adInfo.getUpId(), adInfo, StringDecoder2.decode(new byte[]{}, 38), StringDecoder.decode(new byte[]{}, 195), startTime, "");
        if (adListener != null) {
            adListener.onAdShow();
        }
    }

    /**
     * Posts dismissTask on the main handler to run after renderDelay.
     */
    public final void scheduleDismiss() {
        AppContext.getMainHandler().postDelayed(dismissTask, renderDelay);
    }

    public final void cancelDismissTask() {
        AppContext.getMainHandler().removeCallbacks(dismissTask);
    }

    /**
     * Starts the fade-out and fires onAdDismissed right away, so the listener hears it about 250
     * ms before the views are removed.
     */
    public final void dismissAd() {
        Logger2.d(StringDecoder.decode(new byte[]{}, 247), StringDecoder.decode(new byte[]{}, 100));
        fadeOutAndRemove();

        if (adListener != null) {
            adListener.onAdDismissed();
        }
    }

    /**
     * Cancelling dismissTask first means that a skip or click closes the ad only once, as the
     * timer can no longer fire afterwards.
     */
    public final void fadeOutAndRemove() {
        Logger2.d(StringDecoder2.decode(new byte[]{}, 54), StringDecoder.decode(new byte[]{}, 147));
        cancelDismissTask();
        AlphaAnimation alphaAnim = new AlphaAnimation(1, 0);
        alphaAnim.setDuration(fadeDuration);
        alphaAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Views are removed only after the fade ends, so the fade-out stays visible.
                container.removeAllViews();
                container.setVisibility(View.GONE);

                // The ticker stops here, once the views it updates are gone.
                countDownTicker.cancel();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        container.startAnimation(alphaAnim);
    }

    /**
     * Fires onAdClick before onAdDismissed, then closes the ad.
     */
    public final void notifyAdClicked() {
        Logger2.d(StringDecoder.decode(new byte[]{}, 46), StringDecoder.decode(new byte[]{}, 155));
        if (adListener != null) {
            adListener.onAdClick();
        }

        dismissAd();
    }

    /**
     * Builds a log message from the error code and text, logs an analytics event when an ad is
     * known, and passes the same code and text to onAdLoadFailed.
     */
    public final void notifyLoadFailed(MimoAdError error) {
        String message = StringDecoder.decode(new byte[]{}, 141) + error.ERROR_CODE + StringDecoder2.decode(new byte[]{}, 163) + error.ERROR_MSG;
        Logger2.e(StringDecoder2.decode(new byte[]{}, 76), message);
        if (adInfo != null) {
            AdAnalytics.trackAdEvent(adInfo.getUpId(), adInfo, StringDecoder.decode(new byte[]{}, 173), StringDecoder.decode(new byte[]{}, 80), startTime, StringDecoder2.decode(new byte[]{}, 149));
        }
        if (adListener != null) {
            adListener.onAdLoadFailed(error.ERROR_CODE, error.ERROR_MSG);
        }
    }

    /**
     * Logs the event name and value, then reports it through eventReporter.
     */
    public final void trackEvent(AdEvent event) {
        Object[] args = {StringDecoder2.decode(new byte[]{}, 36), event.name(), StringDecoder2.decode(new byte[]{}, 71), event.value()};
        Logger2.dAll(StringDecoder2.decode(new byte[]{}, 185), args);

        // CLICK is reported asynchronously with the touch data recorded by the layout; layout is
        // set here because taps only come from views inside it.
        if (event == AdEvent.CLICK) {
            eventReporter.reportAsync(event, adInfo, layout.getViewEventInfo());
        } else {
            eventReporter.report(event, adInfo);
        }
    }

    /**
     * One FadeScaleAnimator is created lazily and reused; a running animation is cancelled before
     * it is applied to the new view and restarted.
     */
    public final void bindShake(View view) {
        if (view == null)
            return;
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
        if (animator == null) {
            animator = new FadeScaleAnimator(false);
        }
        animator.applyTo(view);
        animator.start();
    }
}
