/*
 * Loads, caches, shows and tears down Xiaomi mediation reward-video ads for an AdRequest,
 * reporting each stage back through the request's notify methods. loadAd builds an MMAdConfig,
 * starts the SDK load and, on success, stores the returned ad in adCache under the request id.
 * showAd later takes that cached ad, attaches an interaction listener and displays it. The
 * listener's close callback calls closeAd, which reports reward or failure from the shared
 * rewarded flag and drops the cache entry, so loadAd must succeed before showAd can display
 * anything.
 */
package ad.splash;

import android.app.Activity;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import ad.core.AdListener;
import ad.core.AdRequest;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import app.config.AdConfig;
import app.core2.AdSdkManager;
import app.device.LogUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class OrderRequest {
    /**
     * Prefix put in front of every log message this class writes.
     */
    public String logTag = StringDecoder2.decode(new byte[]{}, 117);
    /**
     * Loaded ads keyed by AdRequest.getRequestId(); a second successful load for the same id
     * replaces the earlier ad in the map.
     */
    public HashMap<Integer, MMRewardVideoAd> adCache = new HashMap<>();
    /**
     * One flag shared by all requests: showAd clears it, the video-complete and reward callbacks
     * set it, and closeAd reads it to pick the outcome.
     */
    public boolean rewarded;

    public void loadAd(final AdRequest request) {

        // 1. 获取当前Activity
        Activity mContext = AdSdkManager.sharedInstance().getActivity();
        // Without an Activity no SDK object can be built, so the request fails at once and no load
        // starts.
        if (mContext == null) {
            String msg = logTag + StringDecoder.decode(new byte[]{}, 78);
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 201), msg);
            request.notifyFailure(StringDecoder2.decode(new byte[]{}, 0), StringDecoder.decode(new byte[]{}, 162), "", "");
            return;
        }
        // The SDK object is bound to the application context and the request's placement id.
        MMAdRewardVideo ad = new MMAdRewardVideo(mContext.getApplication(), request.getPlacementId());
        String msg = logTag + StringDecoder.decode(new byte[]{}, 144);
        LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 133), msg);
        // 创建MMAdConfig
        MMAdConfig adConfig = new MMAdConfig();

        // Portrait defaults; the adType branch below overwrites every size, e.g. adType 0 turns
        // these into a 1920x1080 landscape image and view.
        adConfig.imageWidth = 1080;
        adConfig.imageHeight = 1920;
        adConfig.rewardCount = 5;
        adConfig.rewardName = StringDecoder2.decode(new byte[]{}, 173);
        adConfig.userId = StringDecoder.decode(new byte[]{}, 2);
        // 2. 设置图片素材的宽高 （单位：像素px）
        if (AdConfig.getInstance().getAdType() == 0) {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            adConfig.imageHeight = 1080;
            adConfig.imageWidth = 1920;
            adConfig.viewWidth = 1920;
            adConfig.viewHeight = 1080;
        } else {
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            adConfig.imageHeight = 1920;
            adConfig.imageWidth = 1080;
            adConfig.viewWidth = 1080;
            adConfig.viewHeight = 1920;
        }

        // The reward-video Activity is set after the orientation is chosen.
        adConfig.setRewardVideoActivity(mContext);

        // 4. 加载广告，注册激励视频加载监听器
        ad.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoadError(MMAdError error) {
                String msg = logTag + StringDecoder2.decode(new byte[]{}, 88) + error.errorCode + StringDecoder.decode(new byte[]{}, 8) + error.externalErrorCode + StringDecoder.decode(new byte[]{}, 168) + error.errorMessage;
                LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 239), msg);
                // The numeric error code becomes the code argument, while the external code and
                // message are joined into the detail text.
                request.notifyLoadFailure(StringDecoder2.decode(new byte[]{}, 154), "", error.errorCode + "", StringDecoder2.decode(new byte[]{}, 227) + error.externalErrorCode + StringDecoder2.decode(new byte[]{}, 95) + error.errorMessage);
            }

            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {

                // 缓存广告对象，展示时按请求ID取出
                String msg = logTag + StringDecoder2.decode(new byte[]{}, 52);
                LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 115), msg);
                // Caching comes before notifyLoaded and notifyReady, so a showAd started from
                // those notifications can already find the ad.
                adCache.put(request.getRequestId(), mmRewardVideoAd);
                request.notifyLoaded();
                request.notifyReady();
            }
        });
    }

    public void destroyAd(AdRequest request) {
        try {
            int adId = request.getRequestId();
            MMRewardVideoAd ad = adCache.get(adId);
            if (ad != null) {
                // The key stays mapped to null rather than being removed, so a later showAd for
                // this id takes the not-found failure branch. A repeat call skips destroy because
                // the lookup returns null. Any exception from the SDK is swallowed.
                adCache.put(adId, null);
                ad.destroy();
            }
        } catch (Exception ignored) {
        }
    }

    public void closeAd(AdRequest request) {
        if (request != null) {
            // A close counts as rewarded only if the video completed or a reward arrived since
            // showAd last cleared the flag; otherwise the request gets a failure before the close.
            if (rewarded) {
                request.notifyRewarded();
            } else {
                request.notifyFailure(StringDecoder.decode(new byte[]{}, 186), StringDecoder2.decode(new byte[]{}, 133), "", "");
            }
            String msg = logTag + StringDecoder.decode(new byte[]{}, 110) + rewarded;
            LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 254), msg);
            request.notifyClosed();
            // Removal goes through the iterator, so the map can change during the walk without a
            // ConcurrentModificationException.
            if (adCache != null && adCache.size() > 0) {
                for (Iterator<Map.Entry<Integer, MMRewardVideoAd>> it = adCache.entrySet().iterator();
                     it.hasNext(); ) {
                    Map.Entry<Integer, MMRewardVideoAd> entry = it.next();
                    if (entry.getKey().intValue() == request.getRequestId()) {
                        it.remove();
                    }
                }
            }
        }
    }

    /**
     * Every argument list, including an empty one, is accepted.
     */
    public boolean isSupported(String... industry) {
        return true;
    }

    public void showAd(final AdRequest request, AdListener callback) {
        MMRewardVideoAd ad = adCache.get(request.getRequestId());
        // This reads the current Activity, where loadAd reads getActivity(), so loading and
        // showing can use different Activities.
        Activity mContext = AdSdkManager.sharedInstance().getCurrentActivity();
        if (mContext == null) {
            String msg = logTag + StringDecoder.decode(new byte[]{}, 67);
            LogUtils.logInfo(StringDecoder2.decode(new byte[]{}, 203), msg);
            request.notifyFailure(StringDecoder2.decode(new byte[]{}, 95), StringDecoder.decode(new byte[]{}, 53), "", "");
            return;
        }
        if (ad != null) {
            // The flag is cleared before the listener is attached, so a reward from an earlier
            // showing cannot carry over into this close.
            rewarded = false;
            ad.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {


                @Override
                public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                    String msg = logTag + StringDecoder.decode(new byte[]{}, 22);
                    LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 233), msg);
                    request.notifyShown();
                }


                @Override
                public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                    String msg = logTag + StringDecoder.decode(new byte[]{}, 178);
                    LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 242), msg);
                    // Finishing the video counts as a reward even if onAdReward never fires.
                    rewarded = true;
                }

                @Override
                public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError error) {
                    String msg = logTag + StringDecoder.decode(new byte[]{}, 134) + error.errorCode + StringDecoder2.decode(new byte[]{}, 85) + error.externalErrorCode + StringDecoder2.decode(new byte[]{}, 155) + error.errorMessage;
                    LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 175), msg);
                    // A show error reports failure but does not call closeAd, so the cache entry
                    // for this id is left in place.
                    request.notifyFailure(StringDecoder.decode(new byte[]{}, 2), "", error.errorCode + "", StringDecoder.decode(new byte[]{}, 236) + error.externalErrorCode + StringDecoder.decode(new byte[]{}, 252) + error.errorMessage);
                }

                @Override
                public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                    // Skipping only logs; the flag keeps whatever value earlier callbacks gave it.
                    String msg = logTag + StringDecoder2.decode(new byte[]{}, 133);
                    LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 150), msg);
                }

                @Override
                public void onAdReward(MMRewardVideoAd adData, MMAdReward rewardItem) {
                    String msg = logTag + StringDecoder2.decode(new byte[]{}, 42);
                    LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 195), msg);
                    rewarded = true;
                }

                @Override
                public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                    String msg = logTag + StringDecoder.decode(new byte[]{}, 3);
                    LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 184), msg);
                    // Closing runs the shared close path, which reports reward or failure, then
                    // closed, and removes the cached ad.
                    closeAd(request);
                }

                @Override
                public void onAdClicked(MMRewardVideoAd adData) {
                    String msg = logTag + StringDecoder2.decode(new byte[]{}, 195);
                    LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 1), msg);
                    request.notifyClicked();
                }

            });
            // 展示广告
            ad.showAd(mContext);
        } else {
            String msg = logTag + StringDecoder2.decode(new byte[]{}, 40);
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 166), msg);
            // No ad is cached for this id, either because the load never succeeded or because
            // destroyAd or closeAd already cleared it.
            request.notifyFailure(StringDecoder2.decode(new byte[]{}, 245), StringDecoder.decode(new byte[]{}, 150), "", "");
        }
    }

}
