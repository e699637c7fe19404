/*
 * Renders an HTML template ad into a caller-supplied ViewGroup and turns the WebView's callbacks
 * into SDK events. render stores the ad, container and listener in fields, then on the main thread
 * clears the container, builds an HtmlAdWebView, checks the template, attaches the callback from
 * createCallback and adds the view. Success goes through notifyShow and failure through
 * notifyRenderError; both send analytics using loadStartTime and then inform the listener. Clicks,
 * closes, privacy and permission taps arrive through TemplateAdCallback and read the same fields,
 * so render must run before any callback fires, and release frees the click handler and empties
 * the container.
 */
package ad.template.view;

import app.ad.webview.HtmlAdWebView;

import ads.click.handler.AdClickHandler;

import app.ads.analytics.AdEventReporter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.TemplateAd;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import app.common.util.ActivityTracker;
import app.ads.sdk.core.base.manager.AdInfoCache;
import ads.analytics.tracking.AdAnalytics;
import app.common.util.Logger2;
import app.common.util.ThreadUtils;
import app.common.util.ActivityUtils;
import app.common.util.AppContext;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

/**
 * 模板广告View
 * 
 * 职责：
 * 1. 创建 WebView 并加载 HTML 模板
 */
public class TemplateAdView {
    /**
     * Ad being shown, read by every callback; each render call overwrites it.
     */
    public BaseAdInfo adInfo;
    public HtmlAdWebView templateView;
    public TemplateAd.TemplateAdInteractionListener listener;
    public ViewGroup container;

    /**
     * Wall-clock millis taken at the start of render, passed to analytics as the start point for
     * both the show event and the render-failure event.
     */
    public long loadStartTime;

    public AdEventReporter<BaseAdInfo> eventReporter;
    /**
     * Built on eventReporter, so the handler and dispatchEvent report through one reporter
     * instance.
     */
    public AdClickHandler<BaseAdInfo> clickHandler;

    public TemplateAdView() {
        // Built with the application context, so the reporter is not tied to any single activity.
        eventReporter = new AdEventReporter<>(AppContext.getAppContext(),StringDecoder.decode(new byte[]{}, 224));
        clickHandler=new AdClickHandler<>(AppContext.getAppContext(),eventReporter);
    }

    /**
     * 渲染模板广告到容器
     * 
     * @param adInfo 广告信息
     * @param container 广告容器
     * @param listener 交互监听器
     */
    public void render(final BaseAdInfo adInfo, final ViewGroup container,
                       final TemplateAd.TemplateAdInteractionListener listener) {
        Logger2.d(StringDecoder2.decode(new byte[]{}, 249),StringDecoder.decode(new byte[]{}, 161));

        this.loadStartTime = System.currentTimeMillis();
        this.container = container;
        this.adInfo = adInfo;
        if (adInfo != null) {
            // The top activity is recorded on the ad only when an ad is given; with a null ad, the
            // check inside the posted task reports ERROR_3008 instead.
            this.adInfo.setLaunchActivity(ActivityTracker.getInstance().getTopActivity());
        }
        this.listener = listener;

        // Fields are set before posting, so the task and any later callback see the new ad,
        // container and listener.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The container is cleared before the checks below, so an invalid ad still leaves
                // it empty.
                try {
                    // 清理旧视图
                    TemplateAdView.this.container.removeAllViews();

                    // 创建 WebView
                    templateView = new HtmlAdWebView(AppContext.getAppContext());

                    // 检查模板
                    if (adInfo == null) {
                        Logger2.e(StringDecoder.decode(new byte[]{}, 124),StringDecoder.decode(new byte[]{}, 2));
                        // A null ad and an empty template both map to ERROR_3008, and the WebView
                        // built above is then never attached.
                        notifyRenderError(MimoAdError.ERROR_3008);
                        return;
                    }

                    String template = adInfo.getH5Template();

                    if (TextUtils.isEmpty(template)) {
                        Logger2.e(StringDecoder.decode(new byte[]{}, 110),StringDecoder.decode(new byte[]{}, 29));
                        notifyRenderError(MimoAdError.ERROR_3008);
                        return;
                    }

                    // 设置 WebView 回调并加载模板
                    templateView.setTemplateUIControllerAdListener(createCallback());
                    // The callback is attached before loadHtml, so it is in place from the first
                    // page event.
                    templateView.loadHtml(template);
                    TemplateAdView.this.container.addView(templateView);
                    // Show is reported as soon as the view is added, not when the page finishes
                    // loading.
                    notifyShow();

                } catch (Exception e) {
                    // Any exception, for example from a null container, bypasses notifyRenderError
                    // and goes straight to the listener with ERROR_3001, so no failure analytics
                    // event is sent on this path.
                    Logger2.e(StringDecoder.decode(new byte[]{}, 181),StringDecoder.decode(new byte[]{}, 251), e);
                    if (TemplateAdView.this.listener != null) {
                        TemplateAdView.this.listener.onAdRenderFailed(MimoAdError.ERROR_3001.ERROR_CODE, MimoAdError.ERROR_3001.ERROR_MSG);
                    }
                }
            }
        });
    }

    /**
     * Only reached after render's null and empty-template checks pass, which keeps adInfo non-null
     * for getUpId below.
     */
    public final void notifyShow(){
        Logger2.e(StringDecoder2.decode(new byte[]{}, 121),StringDecoder.decode(new byte[]{}, 73));
        dispatchEvent(AdEvent.VIEW);

        // 上报渲染成功事件
        AdAnalytics.trackAdEvent(adInfo.getUpId(), adInfo, StringDecoder2.decode(new byte[]{}, 74),StringDecoder2.decode(new byte[]{}, 255), loadStartTime, "");


        if (listener != null) {
            listener.onAdShow();
        }
    }

    /**
     * Builds a message from the error's code and text for the log, sends the failure analytics
     * event only when adInfo is set, then passes the same code and message to the listener.
     */
    public final void notifyRenderError(MimoAdError mimoAdError) {

        String msg = StringDecoder2.decode(new byte[]{}, 206)+mimoAdError.ERROR_CODE+StringDecoder2.decode(new byte[]{}, 173)+mimoAdError.ERROR_MSG;

        Logger2.e(StringDecoder.decode(new byte[]{}, 123),msg);
        // 上报渲染失败事件
        if (adInfo != null) AdAnalytics.trackAdEvent(adInfo.getUpId(), adInfo, StringDecoder.decode(new byte[]{}, 27),StringDecoder2.decode(new byte[]{}, 228), loadStartTime, StringDecoder2.decode(new byte[]{}, 132));

        if(listener!=null){
            listener.onAdRenderFailed(mimoAdError.ERROR_CODE, mimoAdError.ERROR_MSG);
        }
    }

    /**
     * 上报事件
     */
    public final void dispatchEvent(AdEvent adEvent) {

        Logger2.dAll(StringDecoder.decode(new byte[]{}, 9));

        // eventReporter is set in the constructor, so this check only matters if a caller clears
        // the public field.
        if(eventReporter!=null){
            eventReporter.report(adEvent, adInfo);
        }

    }

    
    /**
     * 创建 WebView 回调
     */
    public final TemplateAdCallback createCallback() {
        return new TemplateAdCallback() {
            @Override
            public void onClose() {
                // 主线程操作 UI
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // 移除模板 View 并上报关闭事件
                        container.removeView(templateView);
                        templateView = null;
                        dispatchEvent(AdEvent.CLOSE);
                    }
                });

                // 通知关闭回调
                if (listener != null) {
                    listener.onAdDismissed();
                }
            }
            
            @Override
            public void onClick(String area) {
                // The raw area string from the page is mapped to a ClickAreaType, which the
                // handler uses to decide whether this area may trigger a click.
                ClickAreaType clickAreaType = ClickAreaType.typeOf(area);

                // 检查点击区域
                if (!clickHandler.checkClickEnabled(adInfo, clickAreaType)) {
                    // A disabled area stops here, with no click handling, CLICK event or listener
                    // call.
                    return;
                }
                // 处理
                clickHandler.onAdClick(adInfo, clickAreaType);

                // 上报点击
                dispatchEvent(AdEvent.CLICK);

                // 通知外部监听器
                if (listener != null) {
                    listener.onAdClick();
                }
            }

            @Override
            public void onPrivacy() {
                // Privacy and permission links both go through openWebView, which ignores an empty
                // URL.
                openWebView(adInfo.getAppPrivacy());
            }

            @Override
            public void onPermission() {
                openWebView(adInfo.getAppPermission());
            }
        };
    }

    /**
     * Opens an SDK web page from the container's activity; every early return and any caught
     * exception is silent to the caller apart from the log.
     */
    public final void openWebView(String url) {
        try {

            if (TextUtils.isEmpty(url)) {
                return;
            }

            if (container == null) {
                return;
            }

            Activity activity = ActivityUtils.getActivity(container);

            if (activity == null || ActivityUtils.isActivityDead(activity)) {
                return;
            }

            // The ad is cached under its id and the same id is put in the intent extras, so the
            // opened activity receives an id that matches the cache entry.
            AdInfoCache.put(adInfo.getId(), adInfo);

            Intent i = new Intent(activity, WebViewActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            i.putExtra(StringDecoder2.decode(new byte[]{}, 253), adInfo.getId());
            i.putExtra(StringDecoder.decode(new byte[]{}, 13), url);
            i.putExtra(StringDecoder2.decode(new byte[]{}, 114), StringDecoder2.decode(new byte[]{}, 61));

            activity.startActivity(i);

            Logger2.i(StringDecoder2.decode(new byte[]{}, 227),StringDecoder2.decode(new byte[]{}, 212));


        } catch (Exception e) {

            Logger2.e(StringDecoder.decode(new byte[]{}, 56),StringDecoder2.decode(new byte[]{}, 225), e);

        }

    }

    /**
     * 释放资源
     */
    public void release() {
        Logger2.d(StringDecoder2.decode(new byte[]{}, 168),StringDecoder2.decode(new byte[]{}, 96));

        // Cleanup is handed to the click handler and the container is emptied; fields such as
        // listener and adInfo keep their values.
        if(clickHandler!=null){
            clickHandler.release();
        }

        if (container != null) {
            container.removeAllViews();
        }
    }

    /**
     * WebView回调接口
     */
    public interface TemplateAdCallback {
        void onClose();
        /**
         * Receives the page's click-area name, which createCallback parses with
         * ClickAreaType.typeOf.
         */
        void onClick(String action);
        void onPrivacy();
        void onPermission();
    }
}
