/*
 * Loads one interstitial ad and caches its image, video and icon on disk before reporting success.
 * loadAd hands a request to the shared AdLoader, whose callback passes the returned list to a
 * background executor. That task takes the first ad, reports its DSP weights to the listener and
 * runs one of two caching paths. Three readiness flags are shared by those paths and the
 * AssetCallback download listener; checkReadyAndLoad reports success on the main thread only once
 * all three are true, after taking a video frame for some templates. showAd reads the stored
 * adInfo and videoFrame, so it belongs after a successful load.
 */
package ad.interstitial.loader;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialTemplateType;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialUIController;
import com.miui.zeus.mimo.sdk.ad.interstitial.InterstitialUIControllerNew;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;

import ad.loader.queue.AdLoadCallback;
import app.cache.CacheLoader;
import app.cache.DiskCache;
import app.ad.loader.AdLoader;
import app.payload.JsonPayload;
import app.common.util.BitmapBlur;
import app.common.util.InterstitialTemplateUtils;
import app.common.util.Logger2;
import app.common.util.LayoutSizeMapper;
import app.common.util.ThreadPools;
import app.common.util.ThreadUtils;
import ads.analytics.tracking.AdAnalytics;
import app.core.error.ErrorInfo;
import app.common.util.FileUtils;

import app.strings.StringCipher;
import app.strings.StringDecoder;

import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;

/**
 * 插屏广告加载器
 * 处理广告数据请求、素材缓存（图片/视频/图标）以及加载状态回调
 */
public class InterstitialAdLoader {

    // 缓存的视频帧截图
    public Bitmap videoFrame;
    // 当前插屏广告信息
    public BaseAdInfo adInfo;
    // 广告加载监听
    public InterstitialAd.InterstitialAdLoadListener loadListener;
    // 素材缓存加载器
    public final CacheLoader materialDownloader = DiskCache.getInstance();
    // 素材下载回调，素材全部就绪或主图下载失败后移除
    public AssetCallback materialCallback;

    // 旧插屏 UI 控制器
    public final InterstitialUIController uiController = new InterstitialUIController();
    // 新模板 UI 控制器
    public final InterstitialUIControllerNew uiControllerNew = new InterstitialUIControllerNew();
    /**
     * Set only by cacheTemplateAssets; extractVideoFrame compares it against the GH template
     * types.
     */
    public InterstitialTemplateType templateType;
    // 图片、视频、图标
    public boolean imageReady = false;
    /**
     * A flag turns true when its asset is already cached, when its download finishes, or when the
     * ad needs no such asset. For example, a non-video ad gets videoReady right away.
     */
    public boolean videoReady = false;
    public boolean iconReady = false;



    /**
     * 加载插屏广告入口
     */
    public void loadAd(String adTag, InterstitialAd.InterstitialAdLoadListener listener)
    {
        // Clearing the flags first means a repeated loadAd cannot reuse readiness left over from
        // an earlier ad.
        imageReady   = false;
        videoReady   = false;
        iconReady    = false;
        loadListener = listener;

        // The AdLoadCallback in extra is how results come back: a list goes to handleAdList, and
        // an error goes straight to notifyLoadFailed on whichever thread the loader calls it from.
        JsonPayload payload = new JsonPayload();
        payload.version = 1;
        payload.label  = adTag;
        payload.extra   = new AdLoadCallback() {
            @Override
            public void onAdsLoaded(List<BaseAdInfo> adList) {
                handleAdList(adList);
            }

            @Override
            public void onFailure(ErrorInfo error) {
                notifyLoadFailed(error);
            }
        };

        AdLoader.getInstance().deliver(payload);
    }






    /**
     * 处理广告列表，取第一个广告数据
     */
    public final void handleAdList(final List<BaseAdInfo> adList)
    {
        // The executor takes the disk cache lookups and the reflective call off the caller's
        // thread.
        ThreadPools.scheduledExecutor.submit(new Runnable() {
            @Override
            public void run()
            {
                // Only the first entry is used. A null or empty list, or a null first entry, falls
                // through to ERROR_2001 below.
                if (adList != null && adList.size() != 0)
                {
                    BaseAdInfo adInfo = adList.get(0);
                    if (adInfo != null)
                    {
                        // Request success is reported before any asset is checked, so the listener
                        // can see onAdRequestSuccess and still get a load failure later.
                        notifyRequestSuccess();

                        reportDspWeight(adInfo);

                        // The same isUnknownKey test in showAd picks the new UI controller, so
                        // both places must agree. This path also sets templateType and may fetch
                        // an icon for non-video ads, which cacheAssets never does.
                        if (LayoutSizeMapper.isUnknownKey(adInfo.getTemplateType()))
                        {
                            cacheTemplateAssets(adInfo);
                        }
                        else
                        {
                            cacheAssets(adInfo);
                        }

                        return;
                    }
                }

                // Called directly, so this failure reaches the listener on the executor thread
                // rather than through postLoadFailure.
                notifyLoadFailed(new ErrorInfo(MimoAdError.ERROR_2001));
            }
        });
    }


    public final void reportDspWeight(BaseAdInfo adInfo)
    {
        // Without weights there is nothing to report, so the method only logs.
        if (adInfo.getDspWeight() == null)
        {
            Logger2.d(StringDecoder.decode(new byte[]{}, 255), StringCipher.decode(new byte[]{}, 197));
            return;
        }

        try
        {
            // The reflective call happens only when the listener's class string contains one of
            // two markers. It then looks up a one-argument JSONArray method on a named class and
            // invokes it on the listener. Any failure lands in the catch, including a null
            // listener, a missing class or a listener of another type, so loading always
            // continues.
            if (loadListener.getClass().toString().contains(StringDecoder.decode(new byte[]{}, 101))
                    || loadListener.getClass().toString().contains(StringCipher.decode(new byte[]{}, 7)))
            {
                Class<?> clazz = Class.forName(StringDecoder.decode(new byte[]{}, 170));
                Method reportDspWeight =
                        clazz.getMethod(StringCipher.decode(new byte[]{}, 117), JSONArray.class);
                reportDspWeight.setAccessible(true);
                reportDspWeight.invoke(loadListener, adInfo.getDspWeight());
            }
        }
        catch (Exception e)
        {
            Logger2.d(StringCipher.decode(new byte[]{}, 46), StringCipher.decode(new byte[]{}, 34), e);
        }
    }


    public final void cacheTemplateAssets(BaseAdInfo adInfo)
    {
        // Storing the ad before any download lets downloadMaterial build its AssetCallback around
        // this ad.
        this.adInfo   = adInfo;
        this.templateType = InterstitialTemplateType.typeOf(adInfo);

        String imageUrl = adInfo.getAssetImageUrl();
        // readCached returns a local path or an empty string. An empty result starts a download,
        // and the flag then waits for AssetCallback.onLoaded.
        String localImg = materialDownloader.readCached(imageUrl);
        if (!TextUtils.isEmpty(localImg))
        {
            Logger2.dAll(StringDecoder.decode(new byte[]{}, 58));
            adInfo.setImgLocalPath(localImg);

            imageReady = true;
        }
        else
        {
            Logger2.dAll(StringCipher.decode(new byte[]{}, 100));
            downloadMaterial(imageUrl);
        }

        // The icon counts as ready when the template needs none or the URL is empty, so readiness
        // never waits on an asset that is not fetched.
        boolean needIcon = templateType.isNeedDownloadAppIconResource();
        if (needIcon)
        {
            String iconUrl = adInfo.getIconUrl();
            if (!TextUtils.isEmpty(iconUrl))
            {
                String localIcon = materialDownloader.readCached(iconUrl);
                if (TextUtils.isEmpty(localIcon))
                {
                    Logger2.dAll(StringDecoder.decode(new byte[]{}, 181));
                    downloadMaterial(iconUrl);
                }
                else
                {
                    Logger2.dAll(StringDecoder.decode(new byte[]{}, 34));
                    adInfo.setIconLocalPath(localIcon);
                    iconReady = true;
                }
            }
            else
            {
                iconReady = true;
            }
        }
        else
        {
            iconReady = true;
        }

        boolean isVideoAd = adInfo.isVideoAd();
        if (isVideoAd)
        {
            String videoUrl = adInfo.getVideoUrl();
            String localVideo = materialDownloader.readCached(videoUrl);
            if (TextUtils.isEmpty(localVideo))
            {
                Logger2.dAll(StringCipher.decode(new byte[]{}, 135));
                downloadMaterial(videoUrl);
            }
            else
            {
                Logger2.dAll(StringDecoder.decode(new byte[]{}, 243));
                adInfo.setVideoLocalPath(localVideo);
                videoReady = true;
            }
        }
        else
        {
            videoReady = true;
        }

        // If every asset was already cached, success fires right here. Otherwise the last
        // completed download reaches checkReadyAndLoad from onLoaded.
        checkReadyAndLoad();
    }






    /**
     * 根据广告信息缓存各素材（图片/视频/图标）
     */
    public final void cacheAssets(BaseAdInfo adInfo)
    {
        // templateType is not touched on this path.
        this.adInfo = adInfo;

        String imageUrl = adInfo.getAssetImageUrl();
        String localImg = materialDownloader.readCached(imageUrl);
        if (!TextUtils.isEmpty(localImg))
        {
            Logger2.dAll(StringDecoder.decode(new byte[]{}, 158));
            adInfo.setImgLocalPath(localImg);
            imageReady = true;
        }
        else
        {
            Logger2.dAll(StringDecoder.decode(new byte[]{}, 21));
            downloadMaterial(imageUrl);
        }

        // An icon is considered only for video ads; a non-video ad marks both icon and video ready
        // at once.
        boolean isVideoAd = adInfo.isVideoAd();
        if (isVideoAd)
        {
            String videoUrl = adInfo.getVideoUrl();
            String localVideo = materialDownloader.readCached(videoUrl);
            if (!TextUtils.isEmpty(localVideo))
            {
                Logger2.dAll(StringDecoder.decode(new byte[]{}, 218));
                adInfo.setVideoLocalPath(localVideo);
                videoReady = true;
            }
            else
            {
                Logger2.dAll(StringCipher.decode(new byte[]{}, 4));
                downloadMaterial(videoUrl);
            }

            String iconUrl = adInfo.getIconUrl();
            if (!TextUtils.isEmpty(iconUrl))
            {
                String localIcon = materialDownloader.readCached(iconUrl);
                if (TextUtils.isEmpty(localIcon))
                {
                    Logger2.dAll(StringCipher.decode(new byte[]{}, 29));
                    downloadMaterial(iconUrl);
                }
                else
                {
                    Logger2.dAll(StringCipher.decode(new byte[]{}, 15));
                    adInfo.setIconLocalPath(localIcon);
                    iconReady = true;
                }
            }
            else
            {
                iconReady = true;
            }
        }
        else
        {
            iconReady = true;
            videoReady = true;
        }

        checkReadyAndLoad();
    }




    /**
     * 检查所有素材状态，若图片 & 视频 & 图标均就绪则回调加载成功
     */
    public final void checkReadyAndLoad()
    {
        // Reached after each caching pass and after each finished download. The frame is taken
        // before success is posted, so showAd can hand videoFrame to the new controller.
        if (imageReady && videoReady && iconReady)
        {
            videoFrame = extractVideoFrame();

            notifyLoadSuccess();

            // Unregistering stops later downloads in the shared cache from reaching this callback.
            // Nulling the field makes the next downloadMaterial register a fresh one.
            materialDownloader.removeCallback(materialCallback);
            materialCallback = null;
        }
    }

    /**
     * 提取视频帧图片：GH 模板取首帧并模糊处理，其余模板取视频时长位置的帧
     */
    public final Bitmap extractVideoFrame()
    {
        // A frame is taken only for the GH, default GH or CD templates, and only if the video file
        // exists; in every other case the result is null.
        if (templateType == InterstitialTemplateType.TEMPLATE_GH
                || templateType == InterstitialTemplateType.TEMPLATE_DEFAULT_GH
                || InterstitialTemplateUtils.isCdTemplateType(adInfo))
        {
            String videoPath = adInfo.getVideoLocalPath();
            if (FileUtils.isFileExists(videoPath))
            {
                Bitmap bitmap = null;

                try
                {
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(videoPath);

                    String durationStr = null;

                    if (templateType == InterstitialTemplateType.TEMPLATE_GH
                            || templateType == InterstitialTemplateType.TEMPLATE_DEFAULT_GH)
                    {
                        // The GH templates take the nearest sync frame at the start and blur it.
                        bitmap = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        bitmap = BitmapBlur.blur(bitmap);

                        Logger2.d(StringDecoder.decode(new byte[]{}, 128), StringCipher.decode(new byte[]{}, 19));
                    }
                    else
                    {
                        // The duration is read in milliseconds and, if it does not parse, stays 0.
                        // getFrameAtTime expects microseconds, so a 15000 ms clip asks for
                        // 15,000,000 µs, the nearest sync frame to the end.
                        durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        long duration = 0;
                        try
                        {
                            duration = Long.parseLong(durationStr);
                        }
                        catch (Exception e)
                        {
                        }
                        bitmap = retriever.getFrameAtTime(duration * 1000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        Logger2.d(StringCipher.decode(new byte[]{}, 66), StringCipher.decode(new byte[]{}, 51));
                    }

                    retriever.release();
                }
                catch (Exception e)
                {
                }

                // An exception thrown before a frame is assigned leaves this null.
                return bitmap;
            }
        }

        return null;
    }




    /**
     * 加入资源下载缓存队列
     */
    public final void downloadMaterial(String url)
    {
        // One callback serves every download of the current ad. It is created on the first
        // download and bound to the adInfo stored at that moment.
        if (materialCallback == null)
        {
            materialCallback = new AssetCallback(adInfo);
            materialDownloader.addCallback(materialCallback);
        }

        // The outcome arrives later through onLoaded or onFailed, not as a return value.
        materialDownloader.load(url);
    }






    /**
     * 展示插屏广告
     */
    public void showAd(Activity activity, InterstitialAd.InterstitialAdInteractionListener listener)
    {
        // The old controller is also used when the activity or adInfo is null. The new controller
        // gets the saved frame before it is asked to show.
        if (activity == null || adInfo == null || !LayoutSizeMapper.isUnknownKey(adInfo.getTemplateType()))
        {
            uiController.a(activity, adInfo, listener);
        }
        else
        {
            uiControllerNew.a(videoFrame);

            uiControllerNew.a(activity, adInfo, listener);
        }
    }


    /**
     * 通知请求成功
     */
    public final void notifyRequestSuccess()
    {
        Logger2.d(StringCipher.decode(new byte[]{}, 201), StringCipher.decode(new byte[]{}, 12));

        if (loadListener != null)
        {
            loadListener.onAdRequestSuccess();
        }
    }

    /**
     * 通知加载失败
     */
    public final void notifyLoadFailed(final ErrorInfo error)
    {
        // Runs the listener on the current thread; postLoadFailure is the variant that moves it to
        // the main thread.
        if (loadListener != null)
        {
            loadListener.onAdLoadFailed(error.getCode(), error.getMessage());
        }
    }


    /**
     * 主线程通知加载失败
     */
    public final void postLoadFailure(final ErrorInfo error)
    {
        ThreadUtils.runOnMainThread(new Runnable()
        {
            @Override
            public void run()
            {
                notifyLoadFailed(error);
            }
        });
    }


    /**
     * 主线程通知加载成功
     */
    public final void notifyLoadSuccess()
    {
        ThreadUtils.runOnMainThread(new Runnable()
        {
            @Override
            public void run()
            {
                // Both the listener callback and the analytics event run together on the main
                // thread.
                if (loadListener != null)
                {
                    loadListener.onAdLoadSuccess();
                }

                if (adInfo != null)
                {
                    // The event is stamped with the wall-clock time at which the success is
                    // delivered.
                    AdAnalytics.trackAdEvent(adInfo.getUpId(), adInfo,
                            StringCipher.decode(new byte[]{}, 210), null, System.currentTimeMillis(), null);
                }
            }
        });
    }


    /*===== 素材下载回调 =====*/
    public class AssetCallback implements CacheLoader.LoadCallback
    {
        // 当前请求对应的广告信息
        public BaseAdInfo adInfo;

        /**
         * Holds the ad that was current when the first download started, and matches finished URLs
         * against it.
         */
        public AssetCallback(BaseAdInfo adInfo)
        {
            this.adInfo = adInfo;
        }

        // 素材下载失败：主图失败时通知加载失败
        @Override
        public void onFailed(String url)
        {
            // Only a failed main image ends the load. A failed video or icon download is just
            // logged, and its flag stays false.
            String message = StringCipher.decode(new byte[]{}, 225) + url;
            Logger2.e(StringCipher.decode(new byte[]{}, 134), message);

            if (adInfo != null && TextUtils.equals(url, adInfo.getAssetImageUrl()))
            {
                postLoadFailure(new ErrorInfo(MimoAdError.ERROR_3000));
                // Detaching here stops later results for this ad from reaching the loader.
                materialDownloader.removeCallback(this);
                materialCallback = null;
            }
        }

        // 素材下载完成：记录本地路径并标记就绪
        @Override
        public void onLoaded(String url)
        {
            Logger2.dAll(StringCipher.decode(new byte[]{}, 93));

            if (adInfo != null)
            {
                // The URL is tried against the image, then the video, then the icon, and the
                // cached path is stored on the matching asset. A URL that matches none still leads
                // to the readiness check below.
                if (TextUtils.equals(url, adInfo.getAssetImageUrl()))
                {
                    imageReady = true;
                    adInfo.setImgLocalPath(materialDownloader.readCached(url));
                }
                else if (TextUtils.equals(url, adInfo.getVideoUrl()))
                {
                    videoReady = true;
                    InterstitialAdLoader.this.adInfo.setVideoLocalPath(materialDownloader.readCached(url));
                }
                else if (TextUtils.equals(url, InterstitialAdLoader.this.adInfo.getIconUrl()))
                {
                    iconReady = true;
                    InterstitialAdLoader.this.adInfo.setIconLocalPath(materialDownloader.readCached(url));
                }
            }
            // Checking after every download means the last asset to arrive is the one that
            // triggers success.
            checkReadyAndLoad();
        }
    }

    public void destroy() {
        // Only the old controller is released here; the new controller is left as it is.
        uiController.e();
    }

}
