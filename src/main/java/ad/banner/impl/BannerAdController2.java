/*
 * Drives the display of one banner ad inside a caller-supplied container. loadBanner stores the
 * ad, listener, scale and container, then builds a BannerAdView on the main thread with this
 * controller as its listener; the view answers through onShown or onFailed. onShown puts the view
 * in the container and adds a ShownView plus a VisibilityChecker, so that a view report and
 * onAdShow follow once the banner is visible. attachAd swaps in a new ad with a slide animation;
 * clicks, close, attach and detach events go to the reporter, click handler and developer
 * listener; destroy releases everything.
 */
package ad.banner.impl;

import ad.widget.ShownView;
import ad.banner.view.BannerAdView;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import ads.analytics.tracking.AdAnalytics;
import ads.click.handler.AdClickHandler;
import ads.popup.VisibilityChecker;
import app.ads.analytics.AdEventParams;
import app.ads.analytics.AdEventReporter;
import app.common.util.Logger2;
import app.common.util.ViewUtils;
import app.device.identity.DeviceInfo;
import app.strings.SecondaryStringDecoder;
import app.strings.StringDecoder;

import java.math.BigDecimal;

/** Banner广告的 控制器 */
public class BannerAdController2 implements BannerAdView.BannerListener, ShownView.ClickListener {

    public ViewGroup container;
    /**
     * The banner currently on screen: set in loadBanner's posted task and replaced by the incoming
     * view when a slide animation ends or is cancelled.
     */
    public BannerAdView bannerView;

    /**
     * Application context, so the controller and the views it builds hold no reference to the
     * launching Activity.
     */
    public Context appContext;

    // 事件上报
    public AdEventReporter<BaseAdInfo> eventReporter;

    // 可见性检测
    public VisibilityChecker visibilityChecker;

    /**
     * False until attachAd runs; addBannerView uses it to choose between a plain add and a
     * slide-in.
     */
    public boolean slideIn;
    /**
     * Scale for the banner root, clamped in addBannerView before use.
     */
    public float scale;
    public BaseAdInfo adInfo;
    /**
     * Wall-clock milliseconds at loadBanner, 0 before it; passed to every trackAdEvent call.
     */
    public long loadTime;

    /**
     * Bound to the main looper, so every post runs on the UI thread whatever thread calls in.
     */
    public Handler mainHandler;
    public BannerAd.BannerInteractionListener interactionListener;
    public AdClickHandler<BaseAdInfo> clickHandler;

    /**
     * Invisible child added after the banner; its click callbacks come back to onClick2.
     */
    public ShownView shownView;


    /**
     * Only the constructor's arguments are needed here; container, listener and ad arrive later
     * through loadBanner.
     */
    public BannerAdController2(Context context,
            AdEventReporter<BaseAdInfo> eventDispatcher) {
        this.loadTime = 0;
        this.appContext = context.getApplicationContext();
        this.eventReporter = eventDispatcher;

        this.mainHandler = new Handler(Looper.getMainLooper());
        this.clickHandler = new AdClickHandler<>(appContext, eventDispatcher);
    }


    /** 填充 - 绑定广告 */
    public void attachAd(BaseAdInfo item) {
        Logger2.d(StringDecoder.decode(new byte[]{}, 197), SecondaryStringDecoder.decode(new byte[]{}, 38));
        // Needs a prior loadBanner (which sets container and bannerView) and a non-null item;
        // otherwise it logs which ones are null and returns.
        if (this.container == null || item == null || this.bannerView == null) {
            Logger2.e(SecondaryStringDecoder.decode(new byte[]{}, 226),
                    SecondaryStringDecoder.decode(new byte[]{}, 13) + (this.container == null)
                    + StringDecoder.decode(new byte[]{}, 98) + (item == null)
                    + StringDecoder.decode(new byte[]{}, 24) + (this.bannerView == null));
            return;
        }

        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Setting slideIn before the new view reports back makes the next onShown
                    // animate it in instead of simply replacing it.
                    slideIn = true;
                    BannerAdView bannerView = new BannerAdView(appContext);
                    bannerView.setViewListener(BannerAdController2.this);
                    bannerView.setAdInfo(item);
                    adInfo = item;
                } catch (Exception e) {
                    Logger2.e(StringDecoder.decode(new byte[]{}, 202),
                            SecondaryStringDecoder.decode(new byte[]{}, 248), e);
                    onFailed();
                }
            }
        });
    }

    /** 不论 load or render，都调用此接口 */
    @Override
    public void onFailed() {
        Logger2.e(StringDecoder.decode(new byte[]{}, 159), StringDecoder.decode(new byte[]{}, 183));
        // Reads adInfo, so it relies on an ad having been stored by loadBanner or attachAd.
        AdAnalytics.trackAdEvent(adInfo.getUpId(),
                adInfo,
                StringDecoder.decode(new byte[]{}, 221),
                SecondaryStringDecoder.decode(new byte[]{}, 70),
                loadTime,
                StringDecoder.decode(new byte[]{}, 65));

        // The developer always sees error code 3000 here, whether loading or rendering failed.
        if (this.interactionListener != null) {
            this.interactionListener.onRenderFail(
                    MimoAdError.ERROR_3000.ERROR_CODE,
                    MimoAdError.ERROR_3000.ERROR_MSG);
        }
    }

    @Override
    public void onClose() {
        Logger2.d(SecondaryStringDecoder.decode(new byte[]{}, 213), StringDecoder.decode(new byte[]{}, 73));
        // 上报
        this.eventReporter.reportAsync(AdEvent.CLOSE, this.adInfo, null);

        // 通知开发者
        this.notifyDismiss();

        // 释放资源
        this.destroy();
    }


    @Override
    public void onDetached() {
        Logger2.d(StringDecoder.decode(new byte[]{}, 60), StringDecoder.decode(new byte[]{}, 209));
        if (this.visibilityChecker != null) {
            // Stops pending visibility checks while the banner is off the window, so no view
            // report is made for a detached banner.
            this.mainHandler.removeCallbacks(this.visibilityChecker);
        }
    }

    @Override
    public void onAttached() {
        Logger2.d(StringDecoder.decode(new byte[]{}, 252), SecondaryStringDecoder.decode(new byte[]{}, 119));
        if (this.visibilityChecker != null) {
            // Removing before posting keeps at most one queued check, even if attach fires several
            // times.
            this.mainHandler.removeCallbacks(this.visibilityChecker);
            this.mainHandler.post(this.visibilityChecker);
        }
    }


    /** 广告被点击 */
    @Override
    public void onClick2(View clickView, AdEventParams extraParams) {
        ClickAreaType clickArea = ViewUtils.getClickAreaType(clickView);
        // A click area that the click handler rejects is dropped before any logging, reporting or
        // callback.
        if (!clickHandler.checkClickEnabled(adInfo, clickArea)) {
            return;
        }

        Logger2.d(SecondaryStringDecoder.decode(new byte[]{}, 110), StringDecoder.decode(new byte[]{}, 41));

        // 上报
        this.eventReporter.reportAsync(AdEvent.CLICK, this.adInfo, extraParams);

        // 处理点击
        clickHandler.onAdClick(this.adInfo, clickArea);

        // 回调点击
        this.notifyClick();
    }

    /** 上报。展示 */
    public final void reportShown() {
        Logger2.d(StringDecoder.decode(new byte[]{}, 180), StringDecoder.decode(new byte[]{}, 145));

        // Uses the synchronous report, unlike the async close and click reports.
        this.eventReporter.report(AdEvent.VIEW, this.adInfo);

        if (this.interactionListener != null) {
            this.interactionListener.onAdShow();
        }
    }

    /** Banner广告 准备完成，执行 渲染 */
    public void loadBanner(Activity context, BaseAdInfo adInfo,
            ViewGroup adContainer,
            float scaleValue,
            BannerAd.BannerInteractionListener bannerListener) {
        // Taken before the null check, so even a failed load records its start time for later
        // tracking.
        this.loadTime = System.currentTimeMillis();
        Logger2.d(SecondaryStringDecoder.decode(new byte[]{}, 5), StringDecoder.decode(new byte[]{}, 198));

        this.adInfo = adInfo;
        this.interactionListener = bannerListener;
        // A null ad fails at once with code 2001; notifyRenderFail then clears the listener, so no
        // later callback reaches the developer.
        if (adInfo == null) {
            this.notifyRenderFail(MimoAdError.ERROR_2001.ERROR_CODE,
                    MimoAdError.ERROR_2001.ERROR_MSG);
            Logger2.e(StringDecoder.decode(new byte[]{}, 87), StringDecoder.decode(new byte[]{}, 17));
            return;
        }

        adInfo.setLaunchActivity(context);

        this.scale = scaleValue;

        this.container = adContainer;
        // The view is built in a posted task, so loadBanner returns before any BannerAdView
        // exists; bannerView stays null until the task runs.
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Logger2.d(SecondaryStringDecoder.decode(new byte[]{}, 253),
                            SecondaryStringDecoder.decode(new byte[]{}, 119));
                    bannerView = new BannerAdView(appContext);
                    bannerView.setViewListener(BannerAdController2.this);
                    bannerView.setAdInfo(adInfo);
                } catch (Exception e) {
                    Logger2.e(StringDecoder.decode(new byte[]{}, 144),
                            SecondaryStringDecoder.decode(new byte[]{}, 216), e);
                    onFailed();
                }
            }
        });
    }

    /** bannerView 可见的 */
    @Override
    public void onShown(BannerAdView view) {
        Logger2.d(StringDecoder.decode(new byte[]{}, 215), SecondaryStringDecoder.decode(new byte[]{}, 77));
        // Tracks the show event even when no container is set.
        AdAnalytics.trackAdEvent(this.adInfo.getUpId(),
                adInfo,
                SecondaryStringDecoder.decode(new byte[]{}, 234),
                SecondaryStringDecoder.decode(new byte[]{}, 141),
                loadTime,
                "");

        // Without a container nothing is added to the screen, yet onRenderSuccess below still
        // fires.
        if (container != null) {
            addBannerView(view);

            // 防止重复添加
            shownView = findShownView(container);
            if (shownView != null) {
                container.removeView(shownView);
            }

            // A new ShownView each time, added after the banner, so it is the container's last
            // child.
            shownView = new ShownView(container);

            // 可见的 策略
            visibilityChecker = new VisibilityChecker(mainHandler, container, new VisibilityChecker.OnShowListener() {
                // bannerView 可见的
                @Override
                public void onAdShow() {
                    reportShown();
                }
            });

            shownView.setOnShownListener(this);
            container.addView(shownView);
        }

        if (this.interactionListener != null) {
            // Signals success after the views are in place; notifyRenderFail and notifyDismiss
            // clear this listener, but this call does not.
            interactionListener.onRenderSuccess();
        }
    }


    /** 回调点击 */
    public final void notifyClick() {
        Logger2.d(SecondaryStringDecoder.decode(new byte[]{}, 20), SecondaryStringDecoder.decode(new byte[]{}, 105));
        if (this.interactionListener != null) {
            this.interactionListener.onAdClick();
        }
    }

    /** 回调渲染失败 */
    public final void notifyRenderFail(int errorCode, String errorMsg) {
        String message = SecondaryStringDecoder.decode(new byte[]{}, 132) + errorCode
                + StringDecoder.decode(new byte[]{}, 192) + errorMsg;
        Logger2.e(StringDecoder.decode(new byte[]{}, 205), message);

        if (this.interactionListener != null) {
            this.interactionListener.onRenderFail(errorCode, errorMsg);
            // Cleared so that a failure is reported only once and later events no longer reach the
            // developer.
            this.interactionListener = null;
        }
    }

    public ViewGroup getContainer() {
        return container;
    }

    /** 滑入的动画 */
    public final void animateSlide(BannerAdView view) {
        Logger2.d(StringDecoder.decode(new byte[]{}, 220), StringDecoder.decode(new byte[]{}, 106));

        if (this.bannerView == null) {
            Logger2.e(SecondaryStringDecoder.decode(new byte[]{}, 72), StringDecoder.decode(new byte[]{}, 255));
            return;
        }

        // Slide distance is the smaller screen dimension; with 1080, the outgoing animator runs
        // from the old view's current X translation to -1080 and the incoming from 1080 to 0.
        int width = DeviceInfo.getMinScreenSize(appContext);

        // 动画操作的 2个View
        FrameLayout outView = this.bannerView;
        FrameLayout inView = view;

        ObjectAnimator animatorTranslationOut = ObjectAnimator.ofFloat(outView,
                SecondaryStringDecoder.decode(new byte[]{}, 30),
                new float[]{outView.getTranslationX(), -width});
        ObjectAnimator animatorTranslationIn = ObjectAnimator.ofFloat(inView,
                SecondaryStringDecoder.decode(new byte[]{}, 217),
                new float[]{width, 0.0F});

        AnimatorSet set = new AnimatorSet();
        // Both animators run at once, so the old banner leaves as the new one enters.
        set.playTogether(animatorTranslationOut, animatorTranslationIn);
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The old view's own animation is stopped before the field points at the new view;
                // on cancel the field is swapped without stopping it.
                if (bannerView != null) {
                    bannerView.stopAnimation();
                }
                bannerView = view;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                bannerView = view;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        set.start();
    }


    /** 添加广告view */
    public final void addBannerView(BannerAdView bannerAdView) {
        Logger2.d(StringDecoder.decode(new byte[]{}, 233), SecondaryStringDecoder.decode(new byte[]{}, 223));
        // -1 is MATCH_PARENT for both width and height, so the banner fills the container.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
        if (!this.slideIn) {
            // Clearing the container also removes any earlier ShownView, so only the new banner
            // remains.
            container.removeAllViews();
            container.addView(bannerAdView, params);
        } else {
            // Placing the view one screen width to the right before adding it keeps it off-screen
            // until the slide begins.
            bannerAdView.setTranslationX(DeviceInfo.getMinScreenSize(appContext));
            container.removeAllViews();
            container.addView(bannerAdView, params);

            animateSlide(bannerAdView);
        }

        // 缩放比例限制在有效范围内
        BigDecimal bigDecimal = BigDecimal.valueOf(scale);
        if (bigDecimal.compareTo(BigDecimal.valueOf(0.0)) < 0) {
            scale = 0.01F;
        }
        if (bigDecimal.compareTo(BigDecimal.valueOf(1.0)) > 0) {
            scale = 1.0F;
        }

        // 交互通过 ScaleX/ScaleY进行缩放。
        if (bannerAdView.getBannerRoot() != null) {
            bannerAdView.getBannerRoot().setScaleX(scale);
            bannerAdView.getBannerRoot().setScaleY(scale);
        }
    }

    /**
     * Returns the first ShownView child in child order, or null when there is none or the group is
     * empty.
     */
    public ShownView findShownView(ViewGroup parentView) {
        int childCount = parentView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parentView.getChildAt(i);
            if (child instanceof ShownView) {
                return (ShownView) child;
            }
        }
        return null;
    }

    /** 回调dismiss */
    public final void notifyDismiss() {

        Logger2.d(SecondaryStringDecoder.decode(new byte[]{}, 160), SecondaryStringDecoder.decode(new byte[]{}, 51));
        if (this.interactionListener != null) {
            // Developer hears of dismissal at most once, since the listener is cleared right
            // after.
            this.interactionListener.onAdDismiss();

            this.interactionListener = null;
        }
    }


    /**
     * Cancels queued visibility checks, empties the container, frees the click handler and drops
     * the banner reference; adInfo and the listener are left as they are.
     */
    public void destroy() {
        Logger2.d(StringDecoder.decode(new byte[]{}, 129), StringDecoder.decode(new byte[]{}, 8));
        if (this.visibilityChecker != null) {
            this.mainHandler.removeCallbacks(this.visibilityChecker);
        }

        if (this.container != null) {
            this.container.removeAllViews();
        }

        clickHandler.release();

        this.bannerView = null;
    }
}
