/*
 * Builds and runs one feed video ad. bindAd inflates the ad layout, wires the video view's click,
 * close and playback callbacks, and reports a view event. showAd stores the host activity,
 * container and listener, hooks the application's activity lifecycle, and posts a visibility check
 * that reports the impression. Clicks must pass the click handler's enabled check before the click
 * handler, the event reporter and the listener are called. Closing the ad or destroying the host
 * activity class ends in release, which drops pending checks and the lifecycle hook.
 */
package ads.feed.video.presenter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.FeedAd;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;
import com.miui.zeus.mimo.sdk.video.feed.FeedVideoView;
import com.miui.zeus.mimo.sdk.view.EventRecordFrameLayout;

import app.common.util.ActivityTracker;
import ads.click.handler.AdClickHandler;
import app.ads.analytics.AdEventReporter;
import app.common.util.AppContext;
import app.common.util.Logger2;
import app.common.util.ResourceUtils;
import app.common.util.ViewUtils;
import ads.analytics.tracking.AdAnalytics;
import ads.popup.VisibilityChecker;
import app.strings.PrimaryStringDecoder;
import app.strings.SecondaryStringDecoder;

/**
 * Feed视频广告展示器
 * <p>
 * 处理视频广告的展示、交互、生命周期管理等
 */
public class FeedVideoAdPresenter {

    // 视频广告信息
    public BaseAdInfo adInfo;
    /**
     * Only showAd sets the host activity, container and listener, and release sets activity back
     * to null.
     */
    public Activity activity;
    public ViewGroup container;
    public FeedAd.FeedInteractionListener interactionListener;

    // 点击处理器
    public AdClickHandler<BaseAdInfo> clickHandler;
    // 事件跟踪器
    public AdEventReporter<BaseAdInfo> eventTracker;
    // 主线程Handler
    public Handler mainHandler;
    // 可见性检测任务
    public VisibilityChecker visibilityChecker;

    // Activity生命周期回调
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    // 声音静音控制
    public boolean muted;
    // 生命周期回调注册状态
    public boolean callbacksRegistered;

    // 视频广告视图和交互区域
    public View adView;
    /**
     * initVideoView sets these from the inflated layout; eventRecordLayout supplies the view event
     * info attached to click reports.
     */
    public FeedVideoView videoView;
    public EventRecordFrameLayout eventRecordLayout;

    /**
     * Starts muted with no lifecycle hook. The click handler is built on the same event reporter,
     * so both report through one tracker. mainHandler targets the main looper, so the visibility
     * check runs on the UI thread.
     */
    public FeedVideoAdPresenter() {
        muted = true;
        callbacksRegistered = false;
        Context context = AppContext.getAppContext();
        this.eventTracker = new AdEventReporter<>(context, PrimaryStringDecoder.decode(new byte[]{}, 51));
        this.clickHandler = new AdClickHandler<>(context, eventTracker);
        this.mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * 绘制视频广告
     *
     * @param adInfo 广告信息
     * @return 绘制好的视图
     */
    public View bindAd(BaseAdInfo adInfo) {
        // A null ad is rejected before any state changes, and the render failure reaches the
        // listener only if showAd has already set one.
        if (adInfo == null) {
            Logger2.e(SecondaryStringDecoder.decode(new byte[]{}, 141),
                    SecondaryStringDecoder.decode(new byte[]{}, 84));
            reportRenderError();
            return null;
        }

        try {
            this.adInfo = adInfo;
            // Before the view is built, the activity the tracker currently holds is recorded on
            // the ad.
            adInfo.setLaunchActivity(ActivityTracker.getInstance().getCurrentActivity());
            // 初始化广告视图
            initVideoView();

            // 上报视图事件
            reportEvent(AdEvent.VIEW);
        } catch (Exception e) {
            // Inflation or binding failures are logged and reported as render failures, but adView
            // is still returned, so it may be null or a partly wired view.
            Logger2.e(PrimaryStringDecoder.decode(new byte[]{}, 80),
                    PrimaryStringDecoder.decode(new byte[]{}, 154), e);
            reportRenderError();
        }

        return adView;
    }

    /**
     * 开始展示视频广告
     *
     * @param activity 当前Activity
     * @param container 广告容器
     * @param adInfo 广告信息
     * @param interactionListener 广告交互监听器
     */
    public void showAd(Activity activity, ViewGroup container, BaseAdInfo adInfo, FeedAd.FeedInteractionListener interactionListener) {
        Logger2.dAll(SecondaryStringDecoder.decode(new byte[]{}, 100),
                PrimaryStringDecoder.decode(new byte[]{}, 115),
                adInfo == null ? "" : adInfo.getUpId());

        // These fields must be assigned before registerLifecycleCallbacks runs, because it reads
        // adInfo and the activity's class name.
        this.adInfo = adInfo;
        this.activity = activity;
        this.container = container;
        this.interactionListener = interactionListener;
        registerLifecycleCallbacks();

        // 延迟任务检查
        visibilityChecker = new VisibilityChecker(mainHandler, container, new VisibilityChecker.OnShowListener() {
            @Override
            public void onAdShow() {
                reportShow();
            }
        });
        mainHandler.removeCallbacks(visibilityChecker);
        // The checker is posted rather than run inline, so it runs later on the main thread; its
        // show callback calls reportShow.
        mainHandler.post(visibilityChecker);
    }

    /**
     * 初始化视频视图
     */
    public final void initVideoView() {
        adView = ViewUtils.inflateContext(AppContext.getAppContext(),
                ResourceUtils.getLayoutId(SecondaryStringDecoder.decode(new byte[]{}, 218)));
        eventRecordLayout = (EventRecordFrameLayout) ViewUtils.findView(adView,
                ResourceUtils.getId(SecondaryStringDecoder.decode(new byte[]{}, 180)));

        videoView = (FeedVideoView) ViewUtils.findView(adView,
                ResourceUtils.getId(PrimaryStringDecoder.decode(new byte[]{}, 229)));
        // The stored mute flag is applied here, so a setMuted call made before binding still takes
        // effect.
        videoView.setVideoMute(muted);
        videoView.a(adInfo);
        videoView.setInteractionListener(new FeedVideoView.f() {
            @Override
            public void a(View view) {
                ClickAreaType clickAreaType = ViewUtils.getClickAreaType(view);
                // If the handler rejects the click for this ad and click area, the click is
                // dropped with no report or callback.
                if (!clickHandler.checkClickEnabled(adInfo, clickAreaType)) {
                    return;
                }
                Logger2.d(SecondaryStringDecoder.decode(new byte[]{}, 89),
                        PrimaryStringDecoder.decode(new byte[]{}, 15));
                // An accepted click goes to the click handler first, then the click event report
                // carrying the recorded view event info, then the listener.
                clickHandler.onAdClick(adInfo, clickAreaType);
                reportEvent(AdEvent.CLICK);

                if (interactionListener != null) {
                    interactionListener.onAdClick();
                }
            }

            @Override
            public void a() {
                // The view's close callback runs the full close path, which also releases this
                // presenter.
                handleClose();
            }

            @Override
            public void onVideoPause() {
                if (interactionListener != null) {
                    interactionListener.onVideoPause();
                }
            }

            @Override
            public void onVideoResume() {
                if (interactionListener != null) {
                    interactionListener.onVideoResume();
                }
            }

            @Override
            public void onVideoStart() {
                if (interactionListener != null) {
                    interactionListener.onVideoStart();
                }
            }
        });
    }

    /**
     * 注册生命周期回调
     */
    public final void registerLifecycleCallbacks() {
        // Skips when callbacks are already registered or when a known ad is not a video; a null
        // adInfo does not block registration.
        if (callbacksRegistered || (adInfo != null && !adInfo.isVideoAd())) {
            return;
        }
        // The flag is set before the application check and nothing here or in
        // unregisterLifecycleCallbacks clears it, so registration is attempted at most once per
        // presenter.
        callbacksRegistered = true;
        Application application = AppContext.getApplication();
        if (application == null) {
            Logger2.e(PrimaryStringDecoder.decode(new byte[]{}, 208),
                    SecondaryStringDecoder.decode(new byte[]{}, 212));
            return;
        }
        // Callbacks match by canonical class name, so any instance of the host activity's class
        // triggers them, not only this one.
        final String activityName = activity.getClass().getCanonicalName();
        // An existing callbacks object is reused rather than rebuilt.
        if (lifecycleCallbacks == null) {
            lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // Acts only once a video view exists and the ad is a video; resuming or
                    // pausing the matching activity class triggers the two calls on the video
                    // view.
                    if (videoView != null && adInfo.isVideoAd() &&
                            TextUtils.equals(activityName, activity.getClass().getCanonicalName())) {
                        videoView.l();
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    if (videoView != null && adInfo.isVideoAd() &&
                            TextUtils.equals(activityName, activity.getClass().getCanonicalName())) {
                        videoView.i();
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // Destroying the matching activity class releases the presenter, which also
                    // unregisters these callbacks.
                    if (TextUtils.equals(activityName, activity.getClass().getCanonicalName())) {
                        release();
                    }
                }
            };
        }
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * 处理声音设置
     *
     * @param muted 是否静音
     */
    public void setMuted(boolean muted) {
        // The view is updated only if it is already built, but the field is always stored so a
        // later initVideoView applies it.
        if (videoView != null) {
            videoView.setVideoMute(muted);
        }
        this.muted = muted;
    }

    /**
     * 上报广告曝光
     */
    public final void reportShow() {
        Logger2.d(SecondaryStringDecoder.decode(new byte[]{}, 89),
                PrimaryStringDecoder.decode(new byte[]{}, 111));

        // Called from the visibility checker: the listener is notified first, then the impression
        // tracking event is sent, stamped with the current wall-clock time.
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
        AdAnalytics.trackAdEvent(adInfo.getUpId(), adInfo,
                SecondaryStringDecoder.decode(new byte[]{}, 108), SecondaryStringDecoder.decode(new byte[]{}, 62),
                System.currentTimeMillis(), "");
    }

    /**
     * 上报事件
     */
    public final void reportEvent(AdEvent event) {
        Logger2.dAll(SecondaryStringDecoder.decode(new byte[]{}, 219));

        // 上报广告点击事件
        if (event == AdEvent.CLICK) {
            // Clicks are reported asynchronously with the interaction info from eventRecordLayout,
            // so initVideoView must have run first; every other event is sent synchronously.
            eventTracker.reportAsync(event, adInfo, eventRecordLayout.getViewEventInfo());
        } else {
            eventTracker.report(event, adInfo);
        }
    }

    /**
     * 上报渲染错误
     */
    public final void reportRenderError() {
        Logger2.e(PrimaryStringDecoder.decode(new byte[]{}, 138),
                SecondaryStringDecoder.decode(new byte[]{}, 171));
        if (interactionListener != null) {
            // Every render failure maps to the same ERROR_3001 code and message.
            interactionListener.onRenderFail(
                    MimoAdError.ERROR_3001.ERROR_CODE,
                    MimoAdError.ERROR_3001.ERROR_MSG);
        }
    }

    /**
     * 处理关闭动作
     */
    public final void handleClose() {
        Logger2.d(SecondaryStringDecoder.decode(new byte[]{}, 94),
                SecondaryStringDecoder.decode(new byte[]{}, 61));

        // The listener is notified first, then the container is emptied and CLOSE is reported.
        // Release comes last because it clears the activity and removes the lifecycle hook.
        if (interactionListener != null) {
            interactionListener.onAdClosed();
        }

        if (container != null) {
            container.removeAllViews();
        }

        reportEvent(AdEvent.CLOSE);
        release();
    }

    /**
     * 资源释放
     */
    public void release() {
        // Releases the click handler and removes any pending visibility check, so no impression is
        // reported after release; adInfo, the views and the listener stay set.
        if (clickHandler != null) {
            clickHandler.release();
        }
        if (visibilityChecker != null) {
            mainHandler.removeCallbacks(visibilityChecker);
        }
        unregisterLifecycleCallbacks();
        activity = null;
    }

    /**
     * 取消生命周期事件
     */
    public void unregisterLifecycleCallbacks() {
        Application application = AppContext.getApplication();
        if (application == null) {
            Logger2.e(PrimaryStringDecoder.decode(new byte[]{}, 215),
                    SecondaryStringDecoder.decode(new byte[]{}, 75));
            return;
        }
        // The callbacks field is nulled, so a second call does nothing; if the application is
        // unavailable, nothing is unregistered.
        if (lifecycleCallbacks != null) {
            application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            lifecycleCallbacks = null;
        }
    }
}
