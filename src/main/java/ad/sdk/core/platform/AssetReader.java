/*
 * Base class for an ad-aggregation source that routes ad requests to per-format agents which
 * subclasses assign to its public fields. loadAD holds a request back, by re-posting itself
 * through UiHandler, while the init agent reports uninitialized or a delay is set, then dispatches
 * on the request's ad type string. closeAD, openAD and clearTimeOutAd each compare that type
 * string against their own decoded keys, and an unmatched type reports failure through the
 * request. A null agent field makes requests for its formats do nothing. Lifecycle hooks and init
 * are no-op defaults for subclasses to override.
 */
package ad.sdk.core.platform;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import ad.sdk.core.agent.BannerAgent;
import ad.sdk.core.agent.BaseAgent;
import ad.sdk.core.agent.InitAgent;
import ad.sdk.core.agent.InterstitialAgent;
import ad.sdk.core.agent.MsgAgent;
import ad.sdk.core.agent.RewardVideoAgent;
import ad.sdk.core.agent.SplashAgent;
import ad.core.AdListener;
import ad.core.AdRequest;
import ad.core.PageHandler;
import ads.banner.AdContainer;
import app.device.LogUtils;
import app.device.UiHandler;

/**
 * 广告聚合链接管理器
 */
public abstract class AssetReader {

    /**
     * Agent fields are assigned outside this class; every use checks for null, so a source that
     * lacks a format simply ignores requests for it.
     */
    public BannerAgent baseBannerAgent;
    public MsgAgent baseMsgAgent;
    public InterstitialAgent baseIntersitialAgent;
    /**
     * Delay in seconds; loadAD converts it to milliseconds.
     */
    private int delayLoadAdTime = 0;//默认0秒

    public RewardVideoAgent baseRewardVideoAgent;
    public SplashAgent baseSplashAgent;
    public InitAgent baseInitAgent;

    /**
     * Set during field initialization, so an overriding getLogTag runs before the subclass's own
     * fields are initialized and must not depend on them.
     */
    public String TAG = getLogTag();

    public String getLogTag() {
        return AssetReader.class.getSimpleName();
    }


    /**
     * 获取聚合广告来源
     */
    public abstract String getName();


    // 设置广告延迟时间
    public void setDelayLoadAdTime(int delayLoadAdTime) {
        // Any non-zero value makes loadAD schedule the request through UiHandler instead of
        // dispatching it at once.
        this.delayLoadAdTime = delayLoadAdTime;
    }

    // 获取广告延迟时间
    public int getDelayLoadAdTime() {
        return this.delayLoadAdTime;
    }

    /**
     * 初始化
     */
    public boolean init(Activity activity) {

        // Default does no work and reports success; subclasses override to set up their SDK.
        return true;
    }

    /**
     * 加载广告
     *
     * @param adParams 广告参数
     */
    public void loadAD(final AdRequest adParams) {

        // Precondition: adParams and its ad type must be non-null, because the type is later used
        // as the receiver of equals.
        LogUtils.logWarn(TAG, StringDecoder.decode(new byte[]{}, 101) + adParams.getAdType());

        final String adType = adParams.getAdType();


        // Because && binds tighter than ||, this reads as (init agent present and not yet
        // initialized) or (delay set); an absent init agent never blocks loading.
        if (baseInitAgent != null && !baseInitAgent.initialized || delayLoadAdTime != 0) {
            LogUtils.logWarn(TAG, adParams.getAdId() + StringDecoder.decode(new byte[]{}, 47) + adParams.getAdType());

            long time = 0;

            // A pending init takes priority over the configured delay, so a fixed 2000 ms retry is
            // used even when delayLoadAdTime is set.
            if (baseInitAgent != null && !baseInitAgent.initialized) {
                time = 2000;
            } else {
                // Multiplied in int before widening to long, so for example 3 gives 3000 ms, while
                // values above 2147483 seconds wrap around.
                time = delayLoadAdTime * 1000;
            }

            UiHandler.postDelayed2(new Runnable() {
                @Override
                public void run() {
                    // The retry calls loadAD again rather than dispatching directly, so the same
                    // condition is re-evaluated each time the runnable fires.
                    loadAD(adParams);
                }
            }, time);

            // Returns here so that nothing is dispatched during this call.
            return;
        }


        dispatchByAdType(adType, adParams);
    }

    /**
     * 根据AdType执行不同的操作
     *
     * @param adType     广告类型
     * @param adParams   广告参数
     */
    private void dispatchByAdType(String adType, AdRequest adParams) {
        // Branches are tested in order and the first match wins; several types map to different
        // load methods on the same message agent.
        if (adType.equals(StringDecoder.decode(new byte[]{}, 60))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.loadPrimaryAd(adParams);
            }
        } else if (adType.equals(StringDecoder2.decode(new byte[]{}, 230))) {
            if (baseBannerAgent != null) {
                baseBannerAgent.loadAd(adParams);
            }
        } else if (adType.equals(StringDecoder2.decode(new byte[]{}, 26))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.loadAd(adParams);
            }
        } else if (adType.equals(StringDecoder2.decode(new byte[]{}, 203))) {
            if (baseSplashAgent != null) {
                baseSplashAgent.loadAd(adParams);
            }
        } else if (adType.equals(StringDecoder2.decode(new byte[]{}, 129))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.loadAd(adParams);
            }
        } else if (adType.equals(StringDecoder2.decode(new byte[]{}, 81))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.loadSecondaryAd(adParams);
            }
        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 209))) {
            if (baseMsgAgent != null) {
                // This branch and the last matched branch both route to loadCommonAd, so two
                // distinct type keys share one loading path.
                baseMsgAgent.loadCommonAd(adParams);
            }
        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 192))) {
            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.loadAd(adParams);
            }
        } else if (adType.equals(StringDecoder2.decode(new byte[]{}, 96))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.loadAlternateAd(adParams);
            }
        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 138))) {
            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.loadSecondaryAd(adParams);
            }
        } else if (adType.equals(StringDecoder2.decode(new byte[]{}, 246))) {
            if (baseMsgAgent != null) {
                baseMsgAgent.loadCommonAd(adParams);
            }
        } else {
            // Unknown types are reported through the request with an empty first argument rather
            // than thrown.
            adParams.onFail("", StringDecoder2.decode(new byte[]{}, 65));
        }
    }

    /**
     * 加载并展示广告
     *
     * @param adParams 广告参数
     */
    public void loadAndShowAD(AdRequest adParams) {

    }


    /**
     * 关闭广告
     *
     * @param adParams 广告参数
     */
    public void closeAD(AdRequest adParams) {

        // Like loadAD, this requires a non-null ad type, and it closes immediately, without
        // waiting for init or the delay.
        LogUtils.logWarn(TAG, StringDecoder.decode(new byte[]{}, 131) + adParams.getAdType());
        String adType = adParams.getAdType();
        if (adType.equals(StringDecoder2.decode(new byte[]{}, 33))) {

            if (baseBannerAgent != null) {
                baseBannerAgent.closeAd(adParams);
            }

        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 42))) {

            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.closeAd(adParams);
            }

        } else if (adType.equals(StringDecoder2.decode(new byte[]{}, 30))) {

            if (baseSplashAgent != null) {
                // The splash agent's close call takes no request, unlike the other formats.
                baseSplashAgent.closeAd();
            }

        } else if (adType.equals(StringDecoder2.decode(new byte[]{}, 82))) {

            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.closeAd(adParams);
            }

        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 2))) {

            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.closeSecondaryAd(adParams);
            }

        } else {
            // Reached for any type without a close branch, including formats that are loaded in
            // dispatchByAdType but never closed here.
            adParams.onFail("", StringDecoder2.decode(new byte[]{}, 129));
        }

    }


    /**
     * Each source must supply its own availability check; the base class gives no default.
     */
    public abstract void checkAD(AdRequest adParams);

    public AdContainer getNativeAd(AdRequest adParams) {

        // Default has no native ad to offer; callers must handle null.
        return null;
    }


    public void clearTimeOutAd(AdRequest adParams) {
        LogUtils.logWarn(TAG, StringDecoder2.decode(new byte[]{}, 203) + adParams.getAdType());
        String adType = adParams.getAdType();
        // Typed as BaseAgent so that one clearTimeout call serves whichever format agent is
        // selected below.
        BaseAgent agent;

        if (adType.equals(StringDecoder2.decode(new byte[]{}, 123))
                || adType.equals(StringDecoder2.decode(new byte[]{}, 195))
                || adType.equals(StringDecoder2.decode(new byte[]{}, 129))
                || adType.equals(StringDecoder.decode(new byte[]{}, 60))
                || adType.equals(StringDecoder2.decode(new byte[]{}, 241))
                || adType.equals(StringDecoder.decode(new byte[]{}, 161))
                || adType.equals(StringDecoder.decode(new byte[]{}, 5))
                || adType.equals(StringDecoder.decode(new byte[]{}, 133))) {
            agent = baseMsgAgent;
        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 224))) {
            agent = baseBannerAgent;
        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 215))
                || adType.equals(StringDecoder2.decode(new byte[]{}, 31))) {
            agent = baseIntersitialAgent;
        } else if (adType.equals(StringDecoder2.decode(new byte[]{}, 163))) {
            agent = baseSplashAgent;
        } else if (adType.equals(StringDecoder2.decode(new byte[]{}, 103))) {
            agent = baseRewardVideoAgent;
        } else {
            // An unknown type fails the request and returns before any agent is touched.
            adParams.onFail("", StringDecoder2.decode(new byte[]{}, 10));
            return;
        }

        // A known type whose agent is unset returns silently, without calling onFail, unlike the
        // unknown-type case.
        if (agent == null) {
            return;
        }
        // Only the ad source identifier is passed, so the agent clears its timeout by source
        // rather than by the whole request.
        agent.clearTimeout(adParams.getAdSource());
    }


    public void loadAdSource(PageHandler pageHandler) {
        // Starts init only once the agent exists and is not yet initialized; loadAD tracks
        // completion by polling the initialized flag, not through this callback.
        if (baseInitAgent != null) {
            if (!baseInitAgent.initialized) {
                baseInitAgent.init(pageHandler, new InitAgent.InitCallback() {

                });
            }
        }
    }

    /**
     * 打开广告
     *
     * @param adParams 广告参数
     */
    public void openAD(final AdRequest adParams, AdListener adListener) {

        // Requires a non-null ad type, and unlike loadAD it does not wait for init.
        LogUtils.logWarn(TAG, StringDecoder.decode(new byte[]{}, 240) + adParams.getAdType());
        String adType = adParams.getAdType();
        // The first matched type is accepted and deliberately ignored, so it neither opens
        // anything nor reports failure.
        if (adType.equals(StringDecoder.decode(new byte[]{}, 201))) {
            // 此类型不做处理
        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 182))) {

            if (baseBannerAgent != null) {
                baseBannerAgent.openAd(adParams, adListener);
            }

        } else if (adType.equals(StringDecoder2.decode(new byte[]{}, 253))) {

            if (baseIntersitialAgent != null) {
                // Interstitial playback receives only the request; adListener is not forwarded for
                // this format or for reward video.
                baseIntersitialAgent.playAd(adParams);
            }

        } else if (adType.equals(StringDecoder2.decode(new byte[]{}, 90))) {

            if (baseSplashAgent != null) {
                baseSplashAgent.openAd(adParams, adListener);
            }

        } else if (adType.equals(StringDecoder.decode(new byte[]{}, 8))) {

            if (baseRewardVideoAgent != null) {
                baseRewardVideoAgent.openAd(adParams);
            }

        } else if (adType.equals(StringDecoder2.decode(new byte[]{}, 254))) {

            if (baseIntersitialAgent != null) {
                baseIntersitialAgent.playSecondaryAd(adParams);
            }

        } else {
            // Unmatched types fail the request with an empty first argument, the same convention
            // used by the other dispatchers.
            adParams.onFail("", StringDecoder.decode(new byte[]{}, 90));
        }
    }

    /**
     * 打开开屏广告
     */
    public void openSplash(final String adId, final String commerce, final String traceId, final String tipsText) {
        if (baseSplashAgent != null) {
            // Hands the init agent to the splash agent before showing, so the splash agent can
            // consult init state itself.
            baseSplashAgent.initAgent = baseInitAgent;

            baseSplashAgent.showAd(adId, commerce, traceId, tipsText);
        } else {
            // With no splash agent the call only logs; no caller is notified of failure.
            LogUtils.logDebug(TAG, StringDecoder.decode(new byte[]{}, 177));
        }
    }

    public void onDestroy() {
    }

    /**
     * Default returns false; subclasses override to handle the back key themselves.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void onResume() {
    }

    public void onPause() {

    }

    /**
     * Application-level hooks are no-ops here, left for sources that need process-start setup.
     */
    public void applicationOnCreate(Application context) {
    }

    public void applicationAttachBaseContext(Application application, Context base) {
    }

}
