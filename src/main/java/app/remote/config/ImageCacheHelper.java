package app.remote.config;

import android.graphics.Bitmap;

import ad.core.AdRequest;
import ad.core.NativeAdProxy;
import ads.banner.AdContainer;
import app.core2.AdSdkManager;
import app.device.LogUtils;
import app.sdk.common.core.image.ImageCache;

/** Fetches the images of a ready native ad into the image cache, so that its view shows them at once. */
public final class ImageCacheHelper {
    private ImageCacheHelper() {
    }

    public static void cacheImageInfo(AdRequest request) {
        Object data = NativeAdProxy.getInstance().getNativeDataById(request.getId());
        if (!(data instanceof AdContainer)) {
            return;
        }
        for (String url : ((AdContainer) data).getImageUrls()) {
            ImageCache.getCache().load2(AdSdkManager.sharedInstance().getContext(), url, new ImageCache.LoadCallback() {
                @Override
                public void onSuccess(String url, Bitmap bitmap) {
                }

                @Override
                public void onError(String url, String errorMessage) {
                    LogUtils.logWarn("ImageCacheHelper", url + " " + errorMessage);
                }
            });
        }
    }
}
