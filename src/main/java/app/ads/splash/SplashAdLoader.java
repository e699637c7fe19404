/*
 * Loads a splash ad and shows it once its image is on local disk. loadSplashAd clears the
 * container on the main thread and stores the listener. It then hands the AdLoader singleton a
 * payload carrying a callback, whose results return through handleAdList, which keeps only the
 * first ad. loadImageThenShow checks the disk cache: a hit shows the ad at once, while a miss
 * registers an ImageCallback and starts a download. Failures at every stage end in onAdError,
 * which reports to the listener, and loadSplashAd must run first because it sets the container and
 * listener that later steps use.
 */
package app.ads.splash;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.SplashAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import ad.loader.queue.AdLoadCallback;
import app.ad.loader.AdLoader;
import app.cache.CacheLoader;
import app.cache.DiskCache;
import app.common.util.Logger2;
import app.common.util.ThreadUtils;
import app.core.error.ErrorInfo;
import app.payload.JsonPayload;
import app.strings.StringCodec;
import app.strings.StringDecoder;

import java.util.List;

public class SplashAdLoader {
    public SplashAdPresenter presenter;
    public CacheLoader imageLoader;
    public ViewGroup container;
    public SplashAd.SplashAdListener listener;
    public ImageCallback pendingCallback;

    public SplashAdLoader() {
        presenter = new SplashAdPresenter();
        imageLoader = DiskCache.getInstance();
    }

    public void loadSplashAd(ViewGroup container, String adId, SplashAd.SplashAdListener listener) {
        Logger2.dAll(StringCodec.decode(new byte[]{}, 132));
        this.container = container;
        // The clearing is posted to the main thread because view hierarchy changes must happen
        // there.
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                SplashAdLoader.this.container.removeAllViews();
            }
        });
        this.listener = listener;

        JsonPayload payload = new JsonPayload();
        payload.version = 1;
        payload.label = adId;
        // The load callback travels in the payload's extra field; both outcomes route back into
        // this loader, so the listener is stored above before deliver is called.
        payload.extra = new AdLoadCallback() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> ads) {
                Logger2.d(StringDecoder.decode(new byte[]{}, 121), StringCodec.decode(new byte[]{}, 81));
                handleAdList(ads);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                String msg = StringDecoder.decode(new byte[]{}, 227) + errorInfo.getCode();
                Logger2.e(StringDecoder.decode(new byte[]{}, 138), msg);
                onAdError(errorInfo);
            }
        };

        AdLoader.getInstance().deliver(payload);
    }

    public final void handleAdList(List<BaseAdInfo> ads) {
        // A null or empty result is reported as ERROR_2001 rather than failing on get(0).
        if (ads == null || ads.size() == 0) {
            onAdError(new ErrorInfo(MimoAdError.ERROR_2001));
            return;
        }
        // Only the first ad is used; any further ads in the list are ignored.
        BaseAdInfo adInfo = ads.get(0);
        loadImageThenShow(adInfo);
    }

    public final void loadImageThenShow(BaseAdInfo ad) {
        String url = ad.getAssetImageUrl();
        String imagePath = imageLoader.readCached(url);
        // A null or empty cached path counts as a miss. The callback is registered before load
        // starts so that a completion is not missed.
        if (TextUtils.isEmpty(imagePath)) {
            Logger2.dAll(StringCodec.decode(new byte[]{}, 125));
            ImageCallback callback = new ImageCallback(ad);
            imageLoader.addCallback(callback);
            imageLoader.load(url);
        } else {
            Logger2.dAll(StringCodec.decode(new byte[]{}, 9));
            ad.setImgLocalPath(imagePath);
            notifyAdLoaded(ad);
        }
    }

    public void destroy() {
        Logger2.d(StringDecoder.decode(new byte[]{}, 52), StringDecoder.decode(new byte[]{}, 219));
        // Only the presenter is released here; the listener and container fields keep their
        // values.
        if (presenter != null) {
            presenter.release();
        }
    }

    public final void notifyImageError(ErrorInfo errorInfo) {
        onAdError(errorInfo);
    }

    public final void onAdError(ErrorInfo errorInfo) {
        String msg = StringDecoder.decode(new byte[]{}, 255) + errorInfo.getCode()
                + StringCodec.decode(new byte[]{}, 75) + errorInfo.getMessage();
        Logger2.e(StringDecoder.decode(new byte[]{}, 88), msg);
        // With no listener, a failure is only logged.
        if (listener != null) {
            listener.onAdLoadFailed(errorInfo.getCode(), errorInfo.getMessage());
        }
    }

    public final void notifyAdLoaded(BaseAdInfo ad) {
        // The listener hears onAdLoaded before the presenter shows the ad. show runs even when the
        // listener is null, and it also receives the listener.
        if (listener != null) {
            listener.onAdLoaded();
        }
        presenter.show(ad, container, listener);
    }

    // Waits for the ad's image download and reports the ad once it matches this callback's URL.
    public class ImageCallback implements CacheLoader.LoadCallback {
        public BaseAdInfo adInfo;

        public ImageCallback(BaseAdInfo adInfo) {
            this.adInfo = adInfo;
        }

        @Override
        public void onFailed(String path) {
            String msg = StringDecoder.decode(new byte[]{}, 218) + path;
            Logger2.e(StringDecoder.decode(new byte[]{}, 161), msg);
            // The cache loader may report other URLs to every registered callback, so only a
            // matching URL counts. On a match the callback removes itself, so it reports at most
            // once.
            if (adInfo != null && TextUtils.equals(path, adInfo.getAssetImageUrl())) {
                notifyImageError(new ErrorInfo(MimoAdError.ERROR_3000));
                imageLoader.removeCallback(this);
                pendingCallback = null;
            }
        }

        @Override
        public void onLoaded(String path) {
            Logger2.dAll(StringDecoder.decode(new byte[]{}, 26));
            if (adInfo != null && TextUtils.equals(path, adInfo.getAssetImageUrl())) {
                // The local path is read back from the cache rather than taken from the path
                // argument, which is the image URL.
                adInfo.setImgLocalPath(imageLoader.readCached(path));
                notifyAdLoaded(adInfo);
                imageLoader.removeCallback(this);
                pendingCallback = null;
            }
        }
    }
}
