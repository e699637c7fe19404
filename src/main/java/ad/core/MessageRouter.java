package ad.core;

import ads.banner.NativeAdHolder;
import app.device.LogUtils;
import sdk.ads.platform.core.AdContainerManager;

/**
 * Where the ad manager's events about each request go besides its listeners (they are logged), and where a loaded
 * native ad is looked up by its key.
 */
public final class MessageRouter {
    private static final MessageRouter INSTANCE = new MessageRouter();
    private static final String TAG = "MessageRouter";

    public static MessageRouter sharedInstance() {
        return INSTANCE;
    }

    public NativeAdHolder findNativeAd(String key) {
        return AdContainerManager.getAdManager().requestAdInfo(key);
    }

    public void onAdLoaded(String key) {
        LogUtils.logInfo(TAG, "loaded " + key);
    }

    public void onAdShown(AdRequest request) {
        LogUtils.logInfo(TAG, "shown " + request);
    }

    public void onAdOpened(AdRequest request) {
        LogUtils.logInfo(TAG, "opened " + request);
    }

    public void onAdClicked(AdRequest request) {
        LogUtils.logInfo(TAG, "clicked " + request);
    }

    public void onAdClosed(AdRequest request) {
        LogUtils.logInfo(TAG, "closed " + request);
    }

    public void onAdCompleted(AdRequest request) {
        LogUtils.logInfo(TAG, "completed " + request);
    }

    public void onShowFailed(AdRequest request, NativeAdInfo error) {
        LogUtils.logInfo(TAG, "show failed " + request + " " + (error == null ? null : error.toJson()));
    }

    public void onLoadFailed(AdRequest request, NativeAdInfo error) {
        LogUtils.logInfo(TAG, "load failed " + request + " " + (error == null ? null : error.toJson()));
    }
}
