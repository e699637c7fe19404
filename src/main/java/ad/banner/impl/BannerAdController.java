/*
 * Loads one banner ad for a placement, caches its image, shows it through one of two sub-loaders,
 * then refreshes it on a timer while the host activity is in the foreground. loadAd asks AdLoader
 * for ads; the first result's image is fetched through the disk cache, and notifyLoadSuccess
 * stores it in adInfo before telling the load listener. loadBanner must come after that success,
 * because it reads adInfo to pick the sub-loader and then registers activity lifecycle callbacks.
 * The first onAdShow sets up the refresh budget, and RefreshTask calls fetchAdList, which sends
 * each new ad to renderAd. The main thread, the shared executor and the io handler all read and
 * write the same fields.
 */
package ad.banner.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import app.ad.loader.AdLoader;
import app.ads.analytics.AdEventReporter;
import app.cache.CacheLoader;
import app.cache.DiskCache;
import app.common.util.AppContext;
import app.common.util.LayoutSizeMapper;
import app.common.util.Logger2;
import app.common.util.ThreadPools;
import app.common.util.ThreadUtils;
import app.common.util.ViewUtils;
import app.core.error.ErrorInfo;
import app.payload.JsonPayload;
import ad.loader.queue.AdLoadCallback;
import app.strings.StringDecoder;
import app.strings.StringUnscrambler;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;

public class BannerAdController {
    /**
     * The ad currently on screen: set by notifyLoadSuccess, then replaced by pendingAdInfo in
     * onRenderSuccess. Its template type decides which sub-loader handles loading, refresh
     * rendering and visibility checks.
     */
    public BaseAdInfo adInfo;
    /**
     * The most recent refreshed ad given to a sub-loader, held until onRenderSuccess promotes it
     * to adInfo.
     */
    public BaseAdInfo pendingAdInfo;

    // Sub-loaders
    public BannerAdController2 nativeLoader;
    /**
     * Used when adInfo's template type is not a known layout key; nativeLoader handles the known
     * ones.
     */
    public MimoBannerAd templateLoader;

    // Refresh control
    public boolean firstShow = true;
    /**
     * Set on the first registerLifecycle call, including one that returns early because no
     * Application is available, so later calls do nothing.
     */
    public boolean lifecycleRegistered = false;
    /**
     * Cleared when the tracked activity pauses and set again when it resumes; RefreshTask re-posts
     * itself only while this is true.
     */
    public boolean shouldRefresh = true;
    /**
     * Delay in milliseconds between refresh ticks, as passed to Handler.postDelayed; zero or less
     * disables refresh.
     */
    public long refreshDelay;
    /**
     * How many refresh fetches are left; only ticks that find the banner visible use one up.
     */
    public int refreshCount;
    public Handler ioHandler;
    /**
     * A single Runnable instance, so removeCallbacks(refreshTask) cancels every pending post of it
     * at once.
     */
    public RefreshTask refreshTask;

    // Ad loading & caching
    public AdEventReporter<BaseAdInfo> eventReporter;
    public CacheLoader imageCache;
    /**
     * Never assigned here; the image callbacks only reset it to null.
     */
    public ImageLoadCallback imageCallback;

    // Listeners & references
    public BannerAd.BannerLoadListener loadListener;
    public InteractionListenerWrapper interactionWrapper;
    public Activity activity;
    public ViewGroup container;
    public Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    // Placement ID
    public String posId;

    /**
     * The shared event reporter is passed to both sub-loaders. The disk cache singleton and the io
     * handler are fetched once and used for every later load and refresh.
     */
    public BannerAdController() {
        Context context = AppContext.getAppContext();
        this.eventReporter = new AdEventReporter<>(context, StringDecoder.decode(new byte[]{}, 124));
        this.nativeLoader = new BannerAdController2(context, eventReporter);
        this.templateLoader = new MimoBannerAd(context, eventReporter);
        this.imageCache = DiskCache.getInstance();
        this.ioHandler = AppContext.getIoHandler();
        this.refreshTask = new RefreshTask();
    }

    // -------------------------------------------------------------------------
    // Public API
    // -------------------------------------------------------------------------

    public void loadBanner(Activity activity, ViewGroup container, float adRatio,
                           BannerAd.BannerInteractionListener listener) {
        // A null container is only logged; the call still goes on to the sub-loader.
        if (container == null) {
            Logger2.e(StringUnscrambler.decode(new byte[]{}, 217), StringDecoder.decode(new byte[]{}, 70));
        }
        Logger2.d(StringDecoder.decode(new byte[]{}, 39), StringDecoder.decode(new byte[]{}, 114));
        this.activity = activity;
        this.container = container;
        interactionWrapper = new InteractionListenerWrapper(listener);
        // adInfo must already hold an ad from a successful loadAd, because its template type picks
        // the sub-loader.
        if (LayoutSizeMapper.isUnknownLayoutKey(adInfo.getTemplateType())) {
            templateLoader.loadAd(activity, adInfo, container, adRatio, interactionWrapper);
        } else {
            nativeLoader.loadBanner(activity, adInfo, container, adRatio, interactionWrapper);
        }
        // Registration happens after the activity field is set, because the callbacks match later
        // events against this activity's canonical class name.
        registerLifecycle();
    }

    public void loadAd(String posId, BannerAd.BannerLoadListener listener) {
        Logger2.d(StringDecoder.decode(new byte[]{}, 147), StringDecoder.decode(new byte[]{}, 227));
        loadListener = listener;
        this.posId = posId;
        // The request carries version 1, the placement ID as its label, and a callback that sends
        // the results to onAdListLoaded or a failure to postLoadFailed.
        JsonPayload payload = new JsonPayload();
        payload.version = 1;
        payload.label = this.posId;
        payload.extra = new AdLoadCallback() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> adInfos) {
                BannerAdController.this.onAdListLoaded(adInfos);
            }

            @Override
            public void onFailure(ErrorInfo error) {
                BannerAdController.this.postLoadFailed(error);
            }
        };
        AdLoader.getInstance().deliver(payload);
    }

    /**
     * Leaves lifecycleRegistered set, so registerLifecycle will not register the callbacks again
     * on this controller.
     */
    public void unregisterLifecycle() {
        Application app = AppContext.getApplication();
        if (app == null) {
            Logger2.e(StringUnscrambler.decode(new byte[]{}, 24), StringDecoder.decode(new byte[]{}, 77));
            return;
        }
        if (lifecycleCallbacks != null) {
            app.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    /**
     * Releases both sub-loaders, detaches the lifecycle callbacks and cancels any pending refresh
     * tick. The tracked activity's onActivityDestroyed also calls this.
     */
    public void destroy() {
        nativeLoader.destroy();
        templateLoader.destroy();
        unregisterLifecycle();
        ioHandler.removeCallbacks(refreshTask);
    }

    // -------------------------------------------------------------------------
    // Ad loading
    // -------------------------------------------------------------------------

    public final void onAdListLoaded(final List<BaseAdInfo> adInfos) {
        // Runs on the shared executor so the cache lookup in loadImageForAd stays off the caller's
        // thread. A null or empty list fails with ERROR_2001. Otherwise only the first ad is used:
        // its DSP weight is reported, then its image is loaded.
        ThreadPools.scheduledExecutor.submit(new Runnable() {
            @Override
            public void run() {
                Logger2.d(StringUnscrambler.decode(new byte[]{}, 106), StringUnscrambler.decode(new byte[]{}, 43));
                if (adInfos == null || adInfos.size() == 0) {
                    postLoadFailed(new ErrorInfo(MimoAdError.ERROR_2001));
                    return;
                }
                sendDspWeight(adInfos.get(0));
                loadImageForAd(adInfos.get(0));
            }
        });
    }

    /**
     * The refresh path: it uses the same request shape as loadAd, but results go to prepareAdImage
     * and renderAd, not notifyLoadSuccess, so the load listener hears nothing. A failure is only
     * logged, and the current banner stays up.
     */
    public final void fetchAdList() {
        Logger2.d(StringUnscrambler.decode(new byte[]{}, 78), StringDecoder.decode(new byte[]{}, 36));
        JsonPayload payload = new JsonPayload();
        payload.version = 1;
        payload.label = posId;
        payload.extra = new AdLoadCallback() {
            @Override
            public void onAdsLoaded(final List<BaseAdInfo> adInfos) {
                ThreadPools.scheduledExecutor.submit(new Runnable() {
                    @Override
                    public void run() {
                        if (adInfos != null && adInfos.size() != 0) {
                            prepareAdImage(adInfos.get(0));
                        } else {
                            Logger2.d(StringUnscrambler.decode(new byte[]{}, 240), StringDecoder.decode(new byte[]{}, 51));
                        }
                    }
                });
            }

            @Override
            public void onFailure(ErrorInfo error) {
                Logger2.dAll(StringUnscrambler.decode(new byte[]{}, 114));
            }
        };
        AdLoader.getInstance().deliver(payload);
    }

    /**
     * On a cache hit, the local path is stored on the ad and success is reported right away. On a
     * miss, an ImageLoadCallback is registered before the download starts, so the result cannot
     * arrive before the callback is in place.
     */
    public final void loadImageForAd(BaseAdInfo adInfo) {
        String imageUrl = adInfo.getAssetImageUrl();
        String cachedPath = imageCache.readCached(imageUrl);
        if (!TextUtils.isEmpty(cachedPath)) {
            Logger2.dAll(StringUnscrambler.decode(new byte[]{}, 19));
            adInfo.setImgLocalPath(cachedPath);
            notifyLoadSuccess(adInfo);
        } else {
            Logger2.dAll(StringUnscrambler.decode(new byte[]{}, 22));
            ImageLoadCallback callback = new ImageLoadCallback(adInfo);
            imageCache.addCallback(callback);
            imageCache.load(imageUrl);
        }
    }

    /**
     * Works like loadImageForAd but ends in renderAd. A failed image download removes the callback
     * and reports nothing, so the old banner stays.
     */
    public final void prepareAdImage(final BaseAdInfo adInfo) {
        final String imageUrl = adInfo.getAssetImageUrl();
        String cachedPath = imageCache.readCached(imageUrl);
        if (!TextUtils.isEmpty(cachedPath)) {
            Logger2.dAll(StringUnscrambler.decode(new byte[]{}, 246));
            adInfo.setImgLocalPath(cachedPath);
            renderAd(adInfo);
        } else {
            Logger2.dAll(StringUnscrambler.decode(new byte[]{}, 51));
            imageCache.addCallback(new CacheLoader.LoadCallback() {
                @Override
                public void onFailed(String url) {
                    Logger2.dAll(StringUnscrambler.decode(new byte[]{}, 175));
                    // The callback checks the URL, so results for other images are ignored and it
                    // stays registered until its own image finishes.
                    if (TextUtils.equals(imageUrl, url)) {
                        imageCache.removeCallback(this);
                    }
                }

                @Override
                public void onLoaded(String url) {
                    if (TextUtils.equals(imageUrl, url)) {
                        adInfo.setImgLocalPath(imageCache.readCached(url));
                        renderAd(adInfo);
                        // Removed after the first matching result, so a later load of the same URL
                        // does not render again.
                        imageCache.removeCallback(this);
                    }
                }
            });
            imageCache.load(imageUrl);
        }
    }

    /**
     * The sub-loader is chosen by the template type of the ad now on screen (this.adInfo), not the
     * new one. So a refreshed ad goes to the same sub-loader that shows the current banner.
     */
    public final void renderAd(BaseAdInfo adInfo) {
        Logger2.d(StringUnscrambler.decode(new byte[]{}, 36), StringUnscrambler.decode(new byte[]{}, 245));
        // Kept pending until onRenderSuccess makes it the current adInfo.
        pendingAdInfo = adInfo;
        if (LayoutSizeMapper.isUnknownLayoutKey(this.adInfo.getTemplateType())) {
            templateLoader.showAd(adInfo);
        } else {
            nativeLoader.attachAd(adInfo);
        }
    }

    /**
     * Ads with no DSP weight are skipped. Otherwise, if the load listener's class string contains
     * a given marker, a class is looked up by name and its one-argument JSONArray method is
     * invoked on the listener with the weight. Any reflection failure is logged and does not stop
     * the load.
     */
    public final void sendDspWeight(BaseAdInfo adInfo) {
        if (adInfo.getDspWeight() == null) {
            Logger2.d(StringDecoder.decode(new byte[]{}, 138), StringUnscrambler.decode(new byte[]{}, 154));
            return;
        }
        try {
            if (loadListener.getClass().toString().contains(StringUnscrambler.decode(new byte[]{}, 174))) {
                Class<?> clazz = Class.forName(StringDecoder.decode(new byte[]{}, 148));
                Method method = clazz.getMethod(StringDecoder.decode(new byte[]{}, 65), JSONArray.class);
                method.setAccessible(true);
                method.invoke(loadListener, adInfo.getDspWeight());
            }
        } catch (Exception e) {
            Logger2.w(StringUnscrambler.decode(new byte[]{}, 142), StringDecoder.decode(new byte[]{}, 105), e);
        }
    }

    // -------------------------------------------------------------------------
    // Notification
    // -------------------------------------------------------------------------

    public final void notifyLoadFailed(ErrorInfo error) {
        // Builds a log line from the error code and message, then passes both to the listener if
        // one is set.
        String msg = StringDecoder.decode(new byte[]{}, 25) + error.getCode() +
                StringUnscrambler.decode(new byte[]{}, 157) + error.getMessage();
        Logger2.e(StringDecoder.decode(new byte[]{}, 242), msg);
        if (loadListener != null) {
            loadListener.onAdLoadFailed(error.getCode(), error.getMessage());
        }
    }

    public final void notifyLoadSuccess(final BaseAdInfo adInfo) {
        // Assigned on the calling thread, often the executor, before the listener is notified on
        // the main thread. So adInfo is already set when onBannerAdLoadSuccess runs, and
        // loadBanner can read it.
        this.adInfo = adInfo;
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (loadListener != null) {
                    loadListener.onBannerAdLoadSuccess();
                }
            }
        });
    }

    /**
     * Moves failure delivery to the main thread, whichever thread found the error.
     */
    public final void postLoadFailed(final ErrorInfo error) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                notifyLoadFailed(error);
            }
        });
    }

    // -------------------------------------------------------------------------
    // Lifecycle
    // -------------------------------------------------------------------------

    public final void registerLifecycle() {
        if (lifecycleRegistered) {
            return;
        }
        lifecycleRegistered = true;
        Application app = AppContext.getApplication();
        if (app == null) {
            Logger2.e(StringUnscrambler.decode(new byte[]{}, 83), StringUnscrambler.decode(new byte[]{}, 176));
            return;
        }
        // Events are matched by canonical class name, so another instance of the same activity
        // class also triggers them.
        final String activityName = activity.getClass().getCanonicalName();
        if (lifecycleCallbacks == null) {
            lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // On resume, refreshing is turned back on and a tick is scheduled;
                    // triggerRefresh still does nothing until the first show has set a budget and
                    // interval.
                    if (TextUtils.equals(activityName, activity.getClass().getCanonicalName())) {
                        String msg = activityName + StringDecoder.decode(new byte[]{}, 182);
                        Logger2.d(StringDecoder.decode(new byte[]{}, 166), msg);
                        shouldRefresh = true;
                        triggerRefresh();
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    // On pause, the pending tick is cancelled and the flag stops a running tick
                    // from posting another.
                    if (TextUtils.equals(activityName, activity.getClass().getCanonicalName())) {
                        String msg = activityName + StringUnscrambler.decode(new byte[]{}, 252);
                        Logger2.d(StringUnscrambler.decode(new byte[]{}, 171), msg);
                        shouldRefresh = false;
                        ioHandler.removeCallbacks(refreshTask);
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // Destroying the tracked activity tears down the whole controller.
                    if (TextUtils.equals(activityName, activity.getClass().getCanonicalName())) {
                        destroy();
                    }
                }
            };
        }
        // The callbacks object is created once and reused when registering.
        app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    // -------------------------------------------------------------------------
    // Timer-based refresh
    // -------------------------------------------------------------------------

    public final boolean isBannerVisible() {
        // Checks the container of whichever sub-loader the current template type selects, passing
        // 0.2f as the visibility threshold.
        return ViewUtils.isViewVisible(
                LayoutSizeMapper.isUnknownLayoutKey(adInfo.getTemplateType())
                        ? templateLoader.getContainer() : nativeLoader.getContainer(),
                0.2f);
    }

    public final void triggerRefresh() {
        // No ad, no budget left, or no interval means no tick. For example, an ad with circulation
        // max 0 never refreshes.
        if (adInfo == null || refreshCount <= 0) {
            return;
        }
        if (refreshDelay <= 0) {
            return;
        }
        // triggerRefresh can run from both onAdShow and onActivityResumed, so two posts may be
        // queued; the task's first step removes the extra one.
        ioHandler.postDelayed(refreshTask, refreshDelay);
    }

    /**
     * Worked case: count 2 and delay 30000 gives a tick every 30 s; a visible tick fetches and
     * drops the count to 1, an invisible one only reschedules. Once the count reaches 0 the outer
     * check fails and the chain stops. Any exception ends the chain without a log.
     */
    public class RefreshTask implements Runnable {
        @Override
        public void run() {
            try {
                // Cancels any other queued post of this runnable, so only one chain of ticks keeps
                // running.
                ioHandler.removeCallbacks(this);
                if (refreshCount > 0 && refreshDelay > 0) {
                    if (isBannerVisible()) {
                        Logger2.d(StringUnscrambler.decode(new byte[]{}, 131), StringDecoder.decode(new byte[]{}, 25));
                        fetchAdList();
                        refreshCount--;
                    } else {
                        Logger2.d(StringUnscrambler.decode(new byte[]{}, 174), StringUnscrambler.decode(new byte[]{}, 116));
                    }
                    // Re-posting is skipped while the activity is paused; onActivityResumed starts
                    // the chain again.
                    if (shouldRefresh) {
                        ioHandler.postDelayed(refreshTask, refreshDelay);
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    // -------------------------------------------------------------------------
    // Interaction listener wrapper
    // -------------------------------------------------------------------------

    public class InteractionListenerWrapper implements BannerAd.BannerInteractionListener {
        /**
         * The listener given to loadBanner; each event is logged and then forwarded to it if it is
         * not null.
         */
        public BannerAd.BannerInteractionListener downstreamListener;

        public InteractionListenerWrapper(BannerAd.BannerInteractionListener listener) {
            this.downstreamListener = listener;
        }

        @Override
        public void onAdShow() {
            Logger2.d(StringUnscrambler.decode(new byte[]{}, 156), StringUnscrambler.decode(new byte[]{}, 187));
            if (downstreamListener != null) {
                downstreamListener.onAdShow();
            }
            // The first show sets the refresh budget and interval from the first loaded ad. Later
            // shows only update the interval from the pending ad, so the budget is never reset.
            if (firstShow) {
                firstShow = false;
                if (adInfo != null) {
                    refreshCount = adInfo.getCirculationMaxTime();
                    refreshDelay = adInfo.getRefreshInterval();
                }
            } else if (pendingAdInfo != null) {
                refreshDelay = pendingAdInfo.getRefreshInterval();
            }
            // Called on every show, so each newly shown ad schedules the next tick.
            triggerRefresh();
        }

        @Override
        public void onAdDismiss() {
            Logger2.d(StringDecoder.decode(new byte[]{}, 119), StringDecoder.decode(new byte[]{}, 139));
            if (downstreamListener != null) {
                downstreamListener.onAdDismiss();
            }
        }

        @Override
        public void onAdClick() {
            Logger2.d(StringDecoder.decode(new byte[]{}, 120), StringDecoder.decode(new byte[]{}, 51));
            if (downstreamListener != null) {
                downstreamListener.onAdClick();
            }
        }

        @Override
        public void onRenderSuccess() {
            Logger2.d(StringUnscrambler.decode(new byte[]{}, 205), StringDecoder.decode(new byte[]{}, 60));
            // Only a successful render makes the pending ad current; after a render failure,
            // adInfo keeps the previous ad.
            if (pendingAdInfo != null) {
                adInfo = pendingAdInfo;
            }
            if (downstreamListener != null) {
                downstreamListener.onRenderSuccess();
            }
        }

        @Override
        public void onRenderFail(int code, String message) {
            String msg = StringUnscrambler.decode(new byte[]{}, 90) + code +
                    StringDecoder.decode(new byte[]{}, 152) + message;
            Logger2.e(StringDecoder.decode(new byte[]{}, 58), msg);
            if (downstreamListener != null) {
                downstreamListener.onRenderFail(code, message);
            }
        }
    }

    // -------------------------------------------------------------------------
    // Image load callback
    // -------------------------------------------------------------------------

    public class ImageLoadCallback implements CacheLoader.LoadCallback {
        /**
         * The ad whose image is being downloaded; results for any other URL are ignored.
         */
        public BaseAdInfo adInfo;

        public ImageLoadCallback(BaseAdInfo adInfo) {
            this.adInfo = adInfo;
        }

        @Override
        public void onFailed(String url) {
            String msg = StringDecoder.decode(new byte[]{}, 75) + url;
            Logger2.e(StringDecoder.decode(new byte[]{}, 0), msg);
            // A failed image download ends loadAd with ERROR_3000 on the main thread, and the
            // callback removes itself so it fires once.
            if (adInfo != null && TextUtils.equals(url, adInfo.getAssetImageUrl())) {
                postLoadFailed(new ErrorInfo(MimoAdError.ERROR_3000));
                imageCache.removeCallback(this);
                imageCallback = null;
            }
        }

        @Override
        public void onLoaded(String url) {
            Logger2.dAll(StringUnscrambler.decode(new byte[]{}, 153));
            if (adInfo != null && TextUtils.equals(url, adInfo.getAssetImageUrl())) {
                // Reads the freshly cached path back from the cache before reporting success, so
                // the ad carries a local image path.
                adInfo.setImgLocalPath(imageCache.readCached(url));
                notifyLoadSuccess(adInfo);
                imageCache.removeCallback(this);
                imageCallback = null;
            }
        }
    }
}
