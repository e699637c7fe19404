/*
 * Loads one reward-video ad and gets its media onto disk before telling the listener the ad is
 * ready. loadAd sends a request payload to AdLoader, and the first returned ad info is handled on
 * a background executor, cached by id and passed to prepareAdInfo. prepareAdInfo looks up the
 * asset image, icon, screenshots and video in the disk cache and starts downloads for any that are
 * missing. Four readiness flags, shared with the inner AssetCallback, track this work; when all
 * four are true, tryComplete stores a video frame and posts onAdLoadSuccess to the main thread.
 * showAd needs adInfo to be set first, and release drops the interaction listener kept for that
 * ad.
 */
package ad.reward.load;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.miui.zeus.mimo.sdk.ad.reward.RewardTemplateType;
import com.miui.zeus.mimo.sdk.ad.reward.RewardVideoAdActivity;
import com.miui.zeus.mimo.sdk.ad.reward.RewardVideoAdActivityNew;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import app.ads.sdk.core.base.manager.AdInfoCache;
import ad.loader.queue.AdLoadCallback;
import app.cache.CacheLoader;
import app.cache.DiskCache;
import app.ad.loader.AdLoader;
import app.payload.JsonPayload;
import app.common.util.Logger2;
import app.common.util.LayoutSizeMapper;
import app.common.util.ThreadPools;
import app.common.util.ThreadUtils;
import app.core.error.ErrorInfo;
import app.common.util.FileUtils;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class RewardAdLoader {
    public BaseAdInfo adInfo;
    public RewardVideoAd.RewardVideoLoadListener loadListener;
    /**
     * The four readiness flags are set either at once by prepareAdInfo or later by AssetCallback,
     * and tryComplete reports success only when all four are true.
     */
    public boolean assetReady = false;
    public boolean videoReady = false;
    public boolean iconReady = false;
    public boolean screenshotsReady = false;
    /**
     * Maps a screenshot URL to whether its download has finished, with success or failure both
     * counting. Only URLs that were not already cached get an entry.
     */
    public final Map<String, Boolean> screenshotStatus = new HashMap<String, Boolean>();
    /**
     * Maps a screenshot URL to whether its download succeeded, so anyScreenshotLoaded can tell
     * whether at least one screenshot is usable.
     */
    public final Map<String,Boolean>  screenshotLoaded = new HashMap<String, Boolean>();
    /**
     * Local paths of cached or downloaded screenshots, keyed by URL and handed to adInfo as a
     * whole map.
     */
    public final Map<String , String> screenshotPaths = new HashMap<String, String>();
    public Intent intent;
    /**
     * Created lazily by downloadResource so that one callback is registered with the cache. It is
     * unregistered and set back to null when a failure ends the load.
     */
    public AssetCallback assetCallback;
    public RewardTemplateType templateType;
    public CacheLoader fileCache = DiskCache.getInstance();

    public void loadAd(String template, final RewardVideoAd.RewardVideoLoadListener listener) {
        loadListener = listener;
        // Only the flags are reset here; adInfo and the screenshot maps keep their old values
        // until prepareAdInfo replaces or clears them.
        assetReady = false;
        videoReady = false;
        iconReady = false;
        screenshotsReady = false;

        JsonPayload payload = new JsonPayload();
        payload.version = 1;
        payload.label = template;
        // The result comes back through payload.extra: a list of ads goes to handleAdInfoList and
        // a failure goes straight to reportError, on whichever thread AdLoader calls back.
        payload.extra = new AdLoadCallback() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> adInfoList) {
                handleAdInfoList(adInfoList);
            }

            @Override
            public void onFailure(ErrorInfo errorInfo) {
                reportError(errorInfo);
            }
        };

        AdLoader.getInstance().deliver(payload);
    }

    public final void handleAdInfoList(final List<BaseAdInfo> adInfos) {
        ThreadPools.scheduledExecutor.submit(new Runnable() {
            @Override
            public void run() {
                // A null or empty list and a null first element both report ERROR_2001. Only the
                // first element is used and any others are ignored.
                if (adInfos == null || adInfos.size() == 0) {
                    reportError(new ErrorInfo(MimoAdError.ERROR_2001));
                    return;
                }
                BaseAdInfo adInfo = adInfos.get(0);
                if (adInfo == null) {
                    reportError(new ErrorInfo(MimoAdError.ERROR_2001));
                    return;
                }
                // onAdRequestSuccess fires before any media is fetched, so the listener can hear
                // request success and later a load failure.
                if (loadListener != null) {
                    Logger2.d(StringDecoder2.decode(new byte[]{}, 101), StringDecoder2.decode(new byte[]{}, 99));
                    loadListener.onAdRequestSuccess();
                }
                // templateType must be set before prepareAdInfo, which reads it in the icon and
                // screenshot checks.
                templateType = RewardTemplateType.typeOf(adInfo);
                AdInfoCache.put(adInfo.getId(), adInfo);
                invokeDspWeight(adInfo);
                prepareAdInfo(adInfo);
            }
        });
    }

    /**
     * Each of the four media checks either marks its flag true at once (nothing to fetch, or a
     * cache hit) or starts a download and leaves the flag false for AssetCallback to update.
     */
    public final void prepareAdInfo(final BaseAdInfo _adInfo) {
        adInfo = _adInfo;
        String assetUrl = adInfo.getAssetImageUrl();
        if (!TextUtils.isEmpty(assetUrl)) {
            String imgLocalPath = fileCache.readCached(assetUrl);
            if (TextUtils.isEmpty(imgLocalPath)) {
                Logger2.dAll(StringDecoder2.decode(new byte[]{}, 157));
                downloadResource(assetUrl);
            } else {
                Logger2.dAll(StringDecoder.decode(new byte[]{}, 231));
                adInfo.setImgLocalPath(imgLocalPath);
                assetReady = true;
            }
        } else {
            assetReady = true;
        }
        // The icon is skipped only when the template type is an excluded key and the template does
        // not need the app icon. An excluded-key ad whose template needs the icon still fetches
        // it.
        if (!LayoutSizeMapper.isExcludedKey(adInfo.getTemplateType()) || templateType.isNeedDownloadAppIconResource()) {
            String iconUrl = adInfo.getIconUrl();
            if (!TextUtils.isEmpty(iconUrl)) {
                String iconLocalPath = fileCache.readCached(iconUrl);
                if (TextUtils.isEmpty(iconLocalPath)) {
                    Logger2.dAll(StringDecoder.decode(new byte[]{}, 101));
                    downloadResource(iconUrl);
                } else {
                    Logger2.dAll(StringDecoder2.decode(new byte[]{}, 48));
                    adInfo.setIconLocalPath(iconLocalPath);
                    iconReady = true;
                }
            } else {
                iconReady = true;
            }
        } else {
            iconReady = true;
        }
        // Screenshots are handled only for excluded-key template types rendered as TEMPLATE_6 or
        // its horizontal variant; all other ads mark screenshots ready directly.
        if (LayoutSizeMapper.isExcludedKey(adInfo.getTemplateType()) && (templateType == RewardTemplateType.TEMPLATE_6 || templateType == RewardTemplateType.TEMPLATE_6_HORIZONTAL)) {
            // Clearing the maps stops URLs from an earlier ad from holding back
            // allScreenshotsDownloaded.
            screenshotLoaded.clear();
            screenshotStatus.clear();
            screenshotPaths.clear();
            List<String> screenshots = adInfo.getAppScreenshotUrls();
            // Cached screenshots go straight into screenshotPaths and never enter the status maps.
            // For example, with three URLs of which one is cached, the status map holds two false
            // entries and stays not-done until both report back.
            for (String url : screenshots) {
                if (TextUtils.isEmpty(url)) {
                    continue;
                }
                String localPath = fileCache.readCached(url);
                if (!TextUtils.isEmpty(localPath)) {
                    Logger2.dAll(StringDecoder2.decode(new byte[]{}, 194));
                    screenshotPaths.put(url, localPath);
                } else {
                    screenshotLoaded.put(url, false);
                    screenshotStatus.put(url, false);
                    Logger2.dAll(StringDecoder.decode(new byte[]{}, 119));
                    downloadResource(url);
                }
            }
            // If every screenshot was already cached, the status map is empty, so screenshots are
            // ready at once.
            if (allScreenshotsDownloaded()) {
                adInfo.setAppScreenshotsLocalPath(screenshotPaths);
                screenshotsReady = true;
            }
        } else {
            screenshotsReady = true;
        }
        // Ads that are not video ads mark the video step ready without any lookup.
        if (adInfo.isVideoAd()) {
            String videoUrl = adInfo.getVideoUrl();
            String videoLocalPath = fileCache.readCached(videoUrl);
            if (TextUtils.isEmpty(videoLocalPath)) {
                Logger2.dAll(StringDecoder.decode(new byte[]{}, 168));
                downloadResource(videoUrl);
            } else {
                Logger2.dAll(StringDecoder2.decode(new byte[]{}, 136));
                adInfo.setVideoLocalPath(videoLocalPath);
                videoReady = true;
            }
        } else {
            videoReady = true;
        }
        // Covers the case where everything was cached; when downloads are still running,
        // completion comes from AssetCallback.onLoaded instead.
        tryComplete();
    }

    /**
     * Registers the callback on the first download and reuses it for later ones. Each result comes
     * back asynchronously and is matched to its resource by URL.
     */
    public final void downloadResource(String uri) {
        if (assetCallback == null) {
            assetCallback = new AssetCallback();
            fileCache.addCallback(assetCallback);
        }
        fileCache.load(uri);
    }

    /**
     * The frame is captured and stored under the ad id before the main-thread post, so it is
     * already in RewardVideoCache when the listener hears of success.
     */
    public final void tryComplete() {
        if (assetReady && videoReady && iconReady && screenshotsReady) {
            RewardVideoCache.getInstance().putBitmap(adInfo.getId(), captureVideoFrame());
            postAdLoaded();
        }
    }

    /**
     * Returns null when there is no local video file, as for non-video ads, and when the retriever
     * throws.
     */
    public final Bitmap captureVideoFrame() {
        String videoLocalPath = adInfo.getVideoLocalPath();
        if (!FileUtils.isFileExists(videoLocalPath)) {
            return null;
        }
        Bitmap result = null;
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoLocalPath);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long timeMs;
            try {
                // A missing or unparsable duration falls back to 0, which takes a frame near the
                // start. A duration of "15000" ms asks for the frame at 15,000,000 microseconds.
                timeMs = Long.parseLong(duration);
            } catch (Exception e) {
                timeMs = 0;
            }
            // frame at the end of the video; the time is given in microseconds
            result = retriever.getFrameAtTime(timeMs * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            Logger2.d(StringDecoder2.decode(new byte[]{}, 155),
                    StringDecoder.decode(new byte[]{}, 183));
            retriever.release();
        } catch (Exception e) {

        }
        return result;
    }

    // hands the DSP weights to the listener by reflection when its class matches
    public final void invokeDspWeight(BaseAdInfo adInfo) {
        JSONArray weight = adInfo.getDspWeight();
        // Ads without weights skip the reflective call.
        if (weight == null) {
            Logger2.d(StringDecoder.decode(new byte[]{}, 146), StringDecoder.decode(new byte[]{}, 255));
            return;
        }
        try {
            // The call is tried only when the listener's class description contains a decoded
            // marker string; otherwise the method returns without a log.
            if (!loadListener.getClass().toString().contains(StringDecoder.decode(new byte[]{}, 43))) {
                return;
            }
            // The class and method names come from StringDecoder. The method takes one JSONArray
            // and is invoked on loadListener, so a listener that is not an instance of that class
            // makes invoke throw, which is logged below.
            String className = StringDecoder.decode(new byte[]{}, 150);
            Class<?> targetClass = Class.forName(className);
            String methodName = StringDecoder.decode(new byte[]{}, 138);
            Method method = targetClass.getMethod(methodName, JSONArray.class);
            method.setAccessible(true);
            method.invoke(loadListener, weight);
        } catch (Exception e) {
            Logger2.d(StringDecoder2.decode(new byte[]{}, 223), StringDecoder2.decode(new byte[]{}, 75), e);
        }
    }

    /**
     * Moves the success callback onto the main thread.
     */
    public final void postAdLoaded() {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                notifyAdLoaded();
            }
        });
    }

    public final void notifyAdLoaded() {
        Logger2.d(StringDecoder.decode(new byte[]{}, 56), StringDecoder.decode(new byte[]{}, 104));
        if (loadListener != null) {
            loadListener.onAdLoadSuccess();
        }
    }

    /**
     * AssetCallback uses this so that download failures reach the listener on the main thread;
     * reportError runs on the caller's thread.
     */
    public final void postError(final ErrorInfo errorInfo) {
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                reportError(errorInfo);
            }
        });
    }

    /**
     * Logs the code and message, then forwards both to onAdLoadFailed. With no listener the error
     * is only logged.
     */
    public final void reportError(ErrorInfo errorInfo) {
        StringBuilder info = new StringBuilder();
        info.append(StringDecoder.decode(new byte[]{}, 254)).append(errorInfo.getCode());
        info.append(StringDecoder.decode(new byte[]{}, 70)).append(errorInfo.getMessage());
        Logger2.e(StringDecoder.decode(new byte[]{}, 242), info.toString());
        if (loadListener != null) {
            loadListener.onAdLoadFailed(errorInfo.getCode(), errorInfo.getMessage());
        }
    }

    /**
     * 展示广告
     *
     * @param activity 广告的发起activity
     * @param listener 广告的回调
     */
    public void showAd(Activity activity, RewardVideoAd.RewardVideoInteractionListener listener) {
        try {
            // Needs a finished load (adInfo set) and an activity; otherwise the log records which
            // of the two was null.
            if (adInfo != null && activity != null) {
                Logger2.d(StringDecoder2.decode(new byte[]{}, 230), StringDecoder2.decode(new byte[]{}, 117));
                adInfo.setLaunchActivity(activity);
                // Put back after the launch activity is attached, so the cache entry under the id
                // carried by the intent holds it.
                AdInfoCache.put(adInfo.getId(), adInfo);
                buildLaunchIntent(activity);
                // The interaction listener is kept per ad id in RewardVideoCache and is replaced
                // only when a different listener is passed.
                if (RewardVideoCache.getInstance().getListener(adInfo.getId()) != listener) {
                    RewardVideoCache.getInstance().putListener(adInfo.getId(), listener);
                }
                activity.startActivity(intent);
                return;
            }
            Logger2.e(StringDecoder2.decode(new byte[]{}, 249), StringDecoder.decode(new byte[]{}, 129) + (adInfo == null) + StringDecoder.decode(new byte[]{}, 102) + (activity == null));

        } catch (Exception e) {
            Logger2.e(StringDecoder.decode(new byte[]{}, 93), StringDecoder2.decode(new byte[]{}, 39), e);
        }
    }


    /**
     * The activity class is chosen by the same excluded-key test used for screenshots, and the
     * intent carries only the ad id.
     */
    public final void buildLaunchIntent(Activity activity) {
        if (LayoutSizeMapper.isExcludedKey(adInfo.getTemplateType())) {
            intent = new Intent(activity, RewardVideoAdActivityNew.class);
        } else {
            intent = new Intent(activity, RewardVideoAdActivity.class);
        }
        intent.putExtra(StringDecoder2.decode(new byte[]{}, 170), adInfo.getId());
    }

    public final boolean allScreenshotsDownloaded() {
        // Empty means nothing is pending. Any false entry means a download is still running, and a
        // null value counts as done.
        if (screenshotStatus.isEmpty()) {
            return true;
        }
        for (Map.Entry<String, Boolean> entry : screenshotStatus.entrySet()) {
            Boolean status = entry.getValue();
            if (status != null && status.booleanValue() == false) {
                return false;
            }
        }
        return true;
    }

    public final boolean anyScreenshotLoaded() {
        // Empty counts as true. With two pending screenshots where one fails and one succeeds, the
        // result is true.
        if (screenshotLoaded.isEmpty()) {
            return true;
        }
        for (Map.Entry<String, Boolean> entry : screenshotLoaded.entrySet()) {
            Boolean loaded = entry.getValue();
            if (loaded != null && loaded.booleanValue())
                return true;
        }
        return false;
    }

    /**
     * Only the listener is removed; the cached ad info and frame bitmap stay in their caches.
     */
    public void release() {
        if (adInfo != null) {
            RewardVideoCache.getInstance().removeListener(adInfo.getId());
        }
    }

    /**
     * A URL is matched against the asset, icon, video and then screenshot URLs in that order, so a
     * URL equal to more than one of them updates only the first match.
     */
    public class AssetCallback implements CacheLoader.LoadCallback {
        @Override
        public void onFailed(String url) {
            String s = StringDecoder2.decode(new byte[]{}, 75);
            Logger2.e(StringDecoder2.decode(new byte[]{}, 243), s + url);
            if (adInfo != null) {
                if (TextUtils.equals(url, adInfo.getAssetImageUrl())) {
                    assetReady = false;
                } else if (TextUtils.equals(url, adInfo.getIconUrl())) {
                    iconReady = false;
                } else if (TextUtils.equals(url, adInfo.getVideoUrl())) {
                    videoReady = false;
                }
                else if (screenshotStatus.containsKey(url)) {
                    // A failed screenshot counts as finished but not loaded. Once all have
                    // finished, screenshots are ready only if at least one succeeded; if both of
                    // two fail, screenshotsReady stays false and the error below is posted.
                    screenshotStatus.put(url, true);
                    screenshotLoaded.put(url, false);
                    if (allScreenshotsDownloaded()) {
                        screenshotsReady = anyScreenshotLoaded();
                    }
                    if (screenshotsReady) {
                        adInfo.setAppScreenshotsLocalPath(screenshotPaths);
                    }
                }
            }
            // On a matching failure, ERROR_3000 is posted and the callback unregistered, so
            // downloads still running for this load no longer change the flags. onFailed never
            // calls tryComplete.
            if (adInfo != null) {
                if (TextUtils.equals(url, adInfo.getAssetImageUrl()) ||
                        TextUtils.equals(url, adInfo.getVideoUrl()) ||
                        TextUtils.equals(url, adInfo.getIconUrl()) ||
                        !screenshotsReady) {
                    postError(new ErrorInfo(MimoAdError.ERROR_3000));
                    fileCache.removeCallback(this);
                    assetCallback = null;
                }
            }
        }

        @Override
        public void onLoaded(String url) {
            Logger2.dAll(StringDecoder.decode(new byte[]{}, 174));
            if (adInfo != null) {
                if (TextUtils.equals(url, adInfo.getAssetImageUrl())) {
                    assetReady = true;
                    adInfo.setImgLocalPath(fileCache.readCached(url));
                } else if (TextUtils.equals(url, adInfo.getIconUrl())) {
                    iconReady = true;
                    adInfo.setIconLocalPath(fileCache.readCached(url));
                } else if (TextUtils.equals(url, adInfo.getVideoUrl())) {
                    videoReady = true;
                    adInfo.setVideoLocalPath(fileCache.readCached(url));
                }
                else if (screenshotStatus.containsKey(url)) {
                    // Records the success and its local path. When the last pending screenshot
                    // finishes, the full path map goes to adInfo.
                    screenshotStatus.put(url, true);
                    screenshotLoaded.put(url, true);
                    screenshotPaths.put(url, fileCache.readCached(url));
                    if (allScreenshotsDownloaded()) {
                        screenshotsReady = true;
                        adInfo.setAppScreenshotsLocalPath(screenshotPaths);
                    }
                }
            }
            // Runs after every completed download, including URLs that match none of the ad's
            // resources, and reports success only once all four flags are true.
            tryComplete();
        }
    }
}
