/*
 * Requests one feed ad for a slot, then makes sure its image and, for video ads, its video sit in
 * the shared disk cache before telling the caller the ad is ready. load hands a payload to the
 * shared AdLoader, and the first returned BaseAdInfo goes through onAdInfoReceived, which reports
 * request success and then runs cacheAssets. Two flags, imageReady and videoReady, record which
 * assets are available; each is set at once on a cache hit or later by AssetCacheCallback when a
 * download ends. tryComplete posts the cached notice to the main thread only when both flags are
 * true, and load must run before renderAd or getAdView, which use the stored adInfo.
 */
package ads.feed.video.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.FeedAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import ad.loader.queue.AdLoadCallback;
import app.cache.CacheLoader;
import app.cache.DiskCache;
import app.ad.loader.AdLoader;
import app.payload.JsonPayload;
import app.common.util.Logger2;
import app.common.util.ThreadUtils;
import app.core.error.ErrorInfo;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.List;

public class FeedAdLoader {
    
    /**
     * Shared cache from DiskCache.getInstance(); the same instance both receives and later drops
     * cacheCallback.
     */
    public CacheLoader resourceCache;
    /**
     * First ad returned by the latest request; null until onAdsLoaded delivers one.
     */
    public BaseAdInfo adInfo;
    public FeedAd.FeedLoadListener listener;
    
    /**
     * Reset by load and set true by a cache hit, a finished download, or an asset the ad does not
     * have.
     */
    public boolean videoReady = false;
    public boolean imageReady = false;
    
    /**
     * Registered lazily by cacheUrl so image and video downloads share one callback; cleared on
     * completion or on a failure for this ad.
     */
    public AssetCacheCallback cacheCallback;
    public FeedVideoAdPresenter renderer;
    
    /**
     * The shared cache reports every key it loads, so each method compares the key with the
     * current ad's image and video URLs before acting.
     */
    public class AssetCacheCallback implements CacheLoader.LoadCallback {
        
        // Called when caching the resource for key did not succeed
        @Override
        public void onFailed(String key) {
            String report = StringDecoder.decode(new byte[]{}, 231) + key;
            Logger2.e(StringDecoder.decode(new byte[]{}, 168), report);
            
            BaseAdInfo currentAd = FeedAdLoader.getAdInfo(FeedAdLoader.this);
            // Failures for keys of other ads are only logged; a matching failure reports
            // ERROR_3000 on the main thread and unregisters this callback, so the other asset's
            // later result no longer reaches this loader.
            if (currentAd != null && (TextUtils.equals(key, currentAd.getAssetImageUrl()) || TextUtils.equals(key, currentAd.getVideoUrl()))) {
                FeedAdLoader.postLoadFailedFor(FeedAdLoader.this, new ErrorInfo(MimoAdError.ERROR_3000));
                FeedAdLoader.getResourceCache(FeedAdLoader.this).removeCallback(this);
                FeedAdLoader.setCacheCallback(FeedAdLoader.this, null);
            }
        }

        // Called when the resource for key has been cached
        @Override
        public void onLoaded(String key) {
            Logger2.dAll(StringDecoder.decode(new byte[]{}, 74));
            BaseAdInfo activeAd = FeedAdLoader.getAdInfo(FeedAdLoader.this);
            if (activeAd != null) {
                if (TextUtils.equals(key, activeAd.getAssetImageUrl())) {
                    FeedAdLoader.setImageReady(FeedAdLoader.this, true);
                    // The local path is read back from the cache and stored on the ad so rendering
                    // can use the local file.
                    String cachedPath = FeedAdLoader.getResourceCache(FeedAdLoader.this).readCached(key);
                    FeedAdLoader.getAdInfo(FeedAdLoader.this).setImgLocalPath(cachedPath);
                } else if (TextUtils.equals(key, FeedAdLoader.getAdInfo(FeedAdLoader.this).getVideoUrl())) {
                    FeedAdLoader.setVideoReady(FeedAdLoader.this, true);
                    String cachedPath = FeedAdLoader.getResourceCache(FeedAdLoader.this).readCached(key);
                    FeedAdLoader.getAdInfo(FeedAdLoader.this).setVideoLocalPath(cachedPath);
                }
            }
            // Runs even when the key matched neither URL; tryComplete does nothing until both
            // flags are true.
            FeedAdLoader.tryCompleteFor(FeedAdLoader.this);
        }
    }
    public FeedAdLoader() {
        this.imageReady = false;
        this.videoReady = false;
        this.resourceCache = DiskCache.getInstance();
        this.renderer = new FeedVideoAdPresenter();
    }

    /**
     * Static setters and forwarders let the inner callback classes reach this loader's fields and
     * methods; each setter returns the value it stored.
     */
    public static AssetCacheCallback setCacheCallback(FeedAdLoader loader, AssetCacheCallback callback) {
        loader.cacheCallback = callback;
        return callback;
    }

    public static CacheLoader getResourceCache(FeedAdLoader loader) {
        return loader.resourceCache;
    }

    public static void handleAdInfo(FeedAdLoader loader, BaseAdInfo adInfo) {
        loader.onAdInfoReceived(adInfo);
    }

    public static boolean setVideoReady(FeedAdLoader loader, boolean videoReady) {
        loader.videoReady = videoReady;
        return videoReady;
    }

    public static void tryCompleteFor(FeedAdLoader loader) {
        loader.tryComplete();
    }

    public static void notifyLoadFailedFor(FeedAdLoader loader, ErrorInfo errorInfo) {
        loader.notifyLoadFailed(errorInfo);
    }

    public static void postLoadFailedFor(FeedAdLoader loader, ErrorInfo errorInfo) {
        loader.postLoadFailed(errorInfo);
    }

    public static boolean setImageReady(FeedAdLoader loader, boolean imageReady) {
        loader.imageReady = imageReady;
        return imageReady;
    }

    public static void notifyCacheReadyFor(FeedAdLoader loader) {
        loader.notifyResourceCached();
    }

    public static BaseAdInfo getAdInfo(FeedAdLoader loader) {
        return loader.adInfo;
    }

    public final void cacheUrl(String url) {
        // Only the first call creates and registers the callback, so caching both image and video
        // adds one listener, not two.
        if (cacheCallback == null) {
            cacheCallback = new AssetCacheCallback();
            resourceCache.addCallback(cacheCallback);
        }
        resourceCache.load(url);
    }
    public void setVisibilityChanged(boolean isMuted) {
        renderer.setMuted(isMuted);
    }
    public final void onAdInfoReceived(BaseAdInfo adInfo) {
        this.adInfo = adInfo;
        // Request success is reported before caching starts, so the listener sees
        // onAdRequestSuccess before onAdResourceCached or a cache failure.
        notifyRequestSuccess();
        cacheAssets(adInfo);
    }
    // Reports success only once both the image and the video are available locally
    public final void tryComplete() {
        if (imageReady && videoReady) {
            postCacheReady();
            // Removing and nulling the callback makes a later cacheUrl register a fresh one.
            resourceCache.removeCallback(cacheCallback);
            cacheCallback = null;
        }
    }
    public final void cacheAssets(BaseAdInfo adInfo) {
        // Example: an image-only ad whose image is already cached gets imageReady from the hit and
        // videoReady because isVideoAd is false, so the final tryComplete reports readiness with
        // no download.
        String imageUrl = adInfo.getAssetImageUrl();
        if (!TextUtils.isEmpty(imageUrl)) {
            String cachedImagePath = resourceCache.readCached(imageUrl);
            if (TextUtils.isEmpty(cachedImagePath)) {
                Logger2.dAll(StringDecoder.decode(new byte[]{}, 53));
                cacheUrl(imageUrl);
            } else {
                Logger2.dAll(StringDecoder2.decode(new byte[]{}, 6));
                adInfo.setImgLocalPath(cachedImagePath);
                imageReady = true;
            }
        } else {
            // An ad without an image URL has no image to wait for.
            imageReady = true;
        }
        if (adInfo.isVideoAd()) {
            String videoUrl = adInfo.getVideoUrl();
            String cachedVideoPath = resourceCache.readCached(videoUrl);
            if (TextUtils.isEmpty(cachedVideoPath)) {
                Logger2.dAll(StringDecoder.decode(new byte[]{}, 210));
                cacheUrl(videoUrl);
            } else {
                Logger2.dAll(StringDecoder.decode(new byte[]{}, 173));
                adInfo.setVideoLocalPath(cachedVideoPath);
                videoReady = true;
            }
        } else {
            // Non-video ads never wait on a video.
            videoReady = true;
        }
        // Covers the case where every needed asset was already cached; otherwise completion
        // arrives through AssetCacheCallback.onLoaded.
        tryComplete();
    }
    public void renderAd(Activity activity, ViewGroup viewGroup, FeedAd.FeedInteractionListener feedInteractionListener) {
        // Passes adInfo from the latest request, which is null before an ad has been received.
        renderer.showAd(activity, viewGroup, adInfo, feedInteractionListener);
    }

    public final void postCacheReady() {
        // Posts to the main thread so onAdResourceCached runs there, whichever thread the cache
        // callback used.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FeedAdLoader.notifyCacheReadyFor(FeedAdLoader.this);
            }
        });
    }
    public final void notifyLoadFailed(ErrorInfo errorInfo) {
        // Request failures call this directly, while cache failures reach it through
        // postLoadFailed.
        if (this.listener != null) {
            this.listener.onAdLoadFailed(errorInfo.getCode(), errorInfo.getMessage());
        }
    }
    public void destroy() {
        if (this.renderer != null) {
            this.renderer.release();
        }
    }
    public final void notifyResourceCached() {
        if (this.listener != null) {
            this.listener.onAdResourceCached();
        }
    }
    public View getAdView() {
        if (this.renderer != null) {
            // Builds the ad view from the stored adInfo through the renderer created in the
            // constructor.
            return this.renderer.bindAd(this.adInfo);
        }
        return null;
    }
    public void load(String adSlotId, FeedAd.FeedLoadListener listener) {
        Logger2.dAll(StringDecoder2.decode(new byte[]{}, 220));
        
        this.listener = listener;
        // Resetting the flags makes a second load on the same instance wait for the new ad's own
        // assets.
        this.imageReady = false;
        this.videoReady = false;

        JsonPayload payload = new JsonPayload();
        payload.version = 1;
        payload.label = adSlotId;
        payload.extra = new AdLoadCallback() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> responses) {
                // Only the first ad in the list is used; a null or empty list is reported as
                // ERROR_2001.
                if (responses != null && responses.size() != 0) {
                    Logger2.d(StringDecoder2.decode(new byte[]{}, 102), StringDecoder.decode(new byte[]{}, 191));
                    FeedAdLoader.handleAdInfo(FeedAdLoader.this, responses.get(0));
                    return;
                }
                FeedAdLoader.notifyLoadFailedFor(FeedAdLoader.this, new ErrorInfo(MimoAdError.ERROR_2001));
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                String report = StringDecoder2.decode(new byte[]{}, 25) + errorInfo.getCode();
                Logger2.e(StringDecoder.decode(new byte[]{}, 169), report);
                FeedAdLoader.notifyLoadFailedFor(FeedAdLoader.this, errorInfo);
            }
        };

        // The outcome arrives later through the AdLoadCallback stored in payload.extra.
        AdLoader.getInstance().deliver(payload);
    }

    public final void notifyRequestSuccess() {
        if (this.listener != null) {
            this.listener.onAdRequestSuccess();
        }
    }
    /**
     * errorInfo is final so the anonymous Runnable can carry it to the main thread.
     */
    public final void postLoadFailed(final ErrorInfo errorInfo) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                FeedAdLoader.notifyLoadFailedFor(FeedAdLoader.this, errorInfo);
            }
        });
    }
}
