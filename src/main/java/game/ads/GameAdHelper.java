package game.ads;

import ad.api.AdManager2;
import ad.api.AdTag;
import ad.api.AdType;
import ad.api.RewardListener;
import game.reward.RetryQueue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import celb.utils.MLog;
import celb.work.ADType;
import celb.work.AdManager;
import celb.work.Adpos.AdTypeImpl;

import com.yyxx.buin.activity.MyMainActivity;

import app.sdk.facade.GameSdkFacade;

import java.util.HashMap;

public class GameAdHelper {

    public static Activity activity;
    public static AdManager2 adProvider;

    public static Handler handler;
    public static AdTag adCallback;
    public static RewardListener rewardCallback;
    public static String posName = "";
    public static RetryQueue interAdListener;

    public static int adCounter = 1048044;
    public static String adPosition = "intervalmainmenu";

    static {
        new HashMap<>();
    }

    /**
     * 1000*60*60*24*7 = 604,800,000 ms (one week). This is computed in int and only then widened
     * to long. It fits below Integer.MAX_VALUE, but 30 days (2,592,000,000) would overflow first.
     */
    public static long getIntervalMillis() {
        return 1000 * 60 * 60 * 24 * 7;
    }

    public static void init(final Activity activity1) {
        activity = activity1;
        // The handler is bound to the activity's main looper, so every message below runs on the
        // UI thread.
        GameAdHelper.handler = new Handler(activity1.getMainLooper()) {

            // 114/115/116 show banner, interstitial and reward video; 117-121 load ads of a type
            @Override
            public void handleMessage(Message message) {
                switch (message.what) {
                    case 290: {
                        GameAdHelper.resetAds();
                        break;
                    }
                    case 1161: {
                        GameAdHelper.showAd(AdType.Native);
                        break;
                    }
                    case 110: {
                        GameAdHelper.showGemPurchase((String) message.obj);
                        break;
                    }
                    case 111: {
                        break;
                    }
                    // Hides the banner in two places: the facade's banner and the default SKU's
                    // banner. The default SKU may be null, so the second step is skipped then.
                    case 2114: {
                        GameSdkFacade.getInstance().closeAd("banner");
                        if (AdManager.instance().getDefaultSKU() != null) {
                            AdTypeImpl adTypeImpl = AdManager.instance().getDefaultSKU()
                                    .getAdTypeImpl(ADType.Banner);
                            if (adTypeImpl != null) {
                                adTypeImpl.hidden();
                            }
                            MLog.info(GameAdHelper.class.getSimpleName(), "banners hidden is call ");
                        }
                        break;
                    }
                    case 114: {
                        AdManager.instance().showPosAds("banner", "gameapi-" + posName);
                        break;
                    }
                    case 115: {
                        AdManager.instance().showPosAds(adPosition, "gameapi-" + posName);
                        break;
                    }
                    case 116: {
                        AdManager.instance().showPosAds("buff_mfzs", "gameapi-" + posName);
                        MyMainActivity.showVideoMark();
                        break;
                    }
                    case 117:
                    case 118:
                    case 119:
                    case 120:
                    case 121: {
                        final AdType ad = (AdType) message.obj;

                        GameAdHelper.loadAdFromMessage(ad);
                        break;
                    }
                }
            }
        };

        // Code 121 (AdType.All) reaches loadAdOfType after 500 ms and loads all four concrete
        // types.
        GameAdHelper.scheduleAd(AdType.All, 500);
    }

    public static void showRewardVideo(RewardListener callback, String position) {
        // A new call replaces any pending callback. Only the latest request learns the reward
        // outcome.
        rewardCallback = callback;
        posName = position;
        MyMainActivity.showVideoMark();
        AdManager.instance().showPosAds("buff_mfzs", posName);
    }

    public static void onRewardSucceeded(String param) {
        if (rewardCallback != null) {
            if (interAdListener != null) {
                interAdListener.enqueue(new Integer(0));
                rewardCallback.onReward(true, param);
            } else {
                rewardCallback.onReward(true, param);
            }
            // Clearing after firing means a repeated success report cannot reward twice.
            rewardCallback = null;
        }
    }

    public static void notifyRewardFailed(String reason) {
        showToastOnUi(reason);
        if (rewardCallback != null) {
            rewardCallback.onReward(false, reason);
        }
        // Cleared even when already null, so a failure always ends the pending request.
        rewardCallback = null;
    }

    public static void onPostInterDismissed(String position) {
        GameAdHelper.restartMainMenuInterval();
    }

    public static void showToastOnUi(final String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(message)) return;
            }
        });
    }

    public static void showPostInter(String interPostId, String position) {
        MLog.info("show postInter:", interPostId);
        if (handler == null) {
            return;
        }
        posName = position;
        // adPosition is read when message 115 runs, not when it is sent. Calls within the 500 ms
        // window collapse into one show for the last position given.
        adPosition = interPostId;
        handler.removeMessages(115);
        handler.sendEmptyMessageDelayed(115, 500);
    }

    /**
     * Call only after init, since handler is used here without a check.
     */
    public static void showPostInterDelayed(String param, Integer delayMs) {
        MLog.info("show postInter:", param);
        posName = param;
        adPosition = param;
        handler.removeMessages(115);
        handler.sendEmptyMessageDelayed(115, delayMs);
    }

    public static void restartMainMenuInterval() {
        adPosition = "intervalmainmenu";
        showPostInterDelayed("intervalmainmenu", 500);
    }

    public static boolean isVideoReady2() {
        boolean video = AdManager.instance().isVideoReady("buff_mfzs");
        MLog.info(GameAdHelper.class.getSimpleName(), "isVideoReady for [buff_mfzs], return: " + video);
        return video;
    }

    public static void showAd(AdType type) {
        GameAdHelper.showAdInternal(type);
    }

    public static void showAdWithCounter(Activity a, int id, boolean fixed) {
        // The counter is stored even without a provider. The banner is rescheduled for 30 s later
        // either way.
        GameAdHelper.setAdCounter(id);
        if (adProvider != null) {
            adProvider.showForActivity(a, id, fixed);
            scheduleIntervalCheck();
        }
        scheduleBannerShow(30000L);
    }

    public static void dismissAds() {
        if (adProvider != null) {
            adProvider.destroy();
        }
        // Message 290 calls resetAds, which comes back here. The weekly check keeps re-arming
        // itself while the handler exists.
        scheduleIntervalCheck();
    }

    public static void resetAds() {
        dismissAds();
    }

    public static void scheduleAd(AdType type, long delay) {

        // Before init there is no handler, so scheduling is a no-op.
        if (handler == null) return;

        if (GameAdHelper.isAdDisabled()) return;

        Message msg = new Message();
        msg.what = adTypeToCode(type);
        msg.obj = type;
        // Removing first keeps at most one pending message per ad type. The type's code is used as
        // msg.what for this.
        handler.removeMessages(msg.what);
        handler.sendMessageDelayed(msg, delay);
    }

    public static boolean hasAdLoaded(AdType type) {
        if (GameAdHelper.isAdDisabled()) return false;

        if (adProvider != null) {
            return adProvider.isReady(type);
        }
        return false;
    }

    public static void showAdInternal(AdType type) {
        if (GameAdHelper.isAdDisabled()) {
            return;
        }

        if (adProvider == null) {
            new StringBuilder().append("Attemt show Ads ").append(type.toString());

            return;
        }

        if (GameAdHelper.hasAdLoaded(type)) {
            adProvider.show(type);
        } else {
            // A missing ad starts a load instead of being shown.
            adProvider.load(type);
            // A video request fails the pending reward right away rather than waiting for the
            // load.
            if (type == AdType.Video)
                notifyRewardFailed("暂无广告，请稍候再试！");
        }

    }

    public static void setAdCounter(int count) {
        GameAdHelper.adCounter = count;
        Log.e("Holo_Debug", "ads_ctr " + GameAdHelper.adCounter);
    }

    public static boolean isAdDisabled() {
        return false;
    }

    /**
     * These codes are the message ids for the 117–121 cases. They must stay distinct from the
     * other ids the handler uses.
     */
    public static int adTypeToCode(AdType adType) {
        switch (adType) {
            case Banner:
                return 117;
            case Inter:
                return 118;
            case Video:
                return 120;
            case Native:
                return 119;
            default:
                return 121;
        }
    }

    public static void showGemPurchase(String itemId) {
        GameAdHelper.showPurchaseDialog(itemId);
    }

    public static void showPurchaseDialog(final String itemId) {
        if (adCallback != null) {
            GameAdHelper.itemId2Type(itemId);
            throw null;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("购买宝石");
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                GameAdHelper.itemId2Type(itemId);
                throw null;
            }
        });
        builder.create().show();
    }

    public static int itemId2Type(String itemId) {
        throw new UnsupportedOperationException("Method not decompiled: gamelib.GameApi.itemId2Type(java.lang.String):int");
    }

    public static void loadAdOfType(AdType adType) {
        if (adProvider == null) {
            return;
        }
        // All expands to the four concrete types. Any other type loads only itself.
        if (adType == AdType.All) {
            adProvider.load(AdType.Banner);
            adProvider.load(AdType.Inter);
            adProvider.load(AdType.Video);
            adProvider.load(AdType.Native);
            return;
        }
        adProvider.load(adType);
    }

    public static void scheduleBannerHide() {
        if (handler == null) {
            return;
        }
        // Repeated hide requests within 500 ms produce a single hide.
        handler.removeMessages(2114);
        handler.sendEmptyMessageDelayed(2114, 500);
    }

    public static void scheduleBannerShow(long delayMs) {
        if (handler == null) {
            return;
        }
        if (GameAdHelper.isAdDisabled()) return;
        handler.removeMessages(114);
        handler.sendEmptyMessageDelayed(114, delayMs);
    }

    public static void initAdProvider(Application a) {
        if (adProvider != null)
            adProvider.init(a);
    }

    public static void scheduleIntervalCheck() {
        if (handler == null) return;

        handler.removeMessages(290);
        handler.sendEmptyMessageDelayed(290, getIntervalMillis());
    }

    public static void loadAdFromMessage(AdType adType) {
        loadAdOfType(adType);
    }
}
