/*
 * Sits between the app and AdContainerManager as one shared instance obtained through
 * SingletonFactory. At application start it reads an encoded asset into a JSON config and a name
 * list, then counts started activities so that leaving the app arms pendingCheck and a later
 * onForeground call may show an ad. Show requests pass through tryShowAd, which builds a request
 * key through qzwszw, parses it into an AdRequest and hands it to AdContainerManager for loading.
 * Load, show, open, click and close events come back through the notify and on methods, which fan
 * out to the matching AdSlot, the MessageRouter and the registered listeners. activityCount,
 * pendingCheck, pendingCount and adShowing link the lifecycle callbacks to onForeground.
 */
package sdk.ads.core.manager;

import ad.core.AdListener;
import ad.core.AdRequest;
import ad.core.MessageRouter;
import ad.core.NativeAdInfo;
import ads.banner.NativeAdHolder;
import app.device.AssetLoader;
import app.sdk.ad.core.AdAction;
import sdk.ads.platform.core.AdContainerManager;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cpfzgw.qzwszw;
import com.jh.ddlydmx.mi.R;
import com.deviceinfo.ojzljs;

import app.common.util.ActivityTracker;
import app.startup.config.DiagnosticsReport;
import app.settings2.SettingsBridge;
import app.sdk.core.base.modules.AdTaskRegistry;
import app.sdk.core.base.modules.AdTaskRegistry.FeedAdHelper;
import app.core.singleton.SingletonFactory;
import app.device.LogUtils;
import app.device.PayloadEncoder;
import app.device.UiHandler;
import app.toast.ViewUtil;
import app.remote.config.ImageCacheHelper;
import app.strings.AltStringCipher;
import app.strings.StringCipher;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdManager2 extends SingletonFactory {

    // 提示view
    public View tipView;
    /**
     * Only read in onActivityStopped, where true stops the last stopped activity from arming
     * pendingCheck; nothing in this class sets it.
     */
    public boolean adShowing;
    /**
     * Events reach slots either by key through matchesSlot or by getSlotIndex; dispatchAdLoaded
     * locks on this list while iterating it.
     */
    public final ArrayList<AdSlot> adSlots = new ArrayList<>();
    /**
     * Stays null until fetchConfig finds the list in the config, and while null isAllowed returns
     * true for every name.
     */
    public JSONArray blackList = null;
    // the ad config read at start (the black list is part of it)
    public String configJson = "";
    /**
     * Listeners are added without a duplicate check, so a listener registered twice is notified
     * twice per event.
     */
    public List<AdEventListener> listeners = new ArrayList<>();
    public List<AdCallback> callbacks = new ArrayList<>();
    /**
     * Raised when an allowed activity starts and lowered when one stops; the > 0 guard in
     * onActivityStopped keeps it from going below zero.
     */
    public int activityCount = 0;
    /**
     * One-way latch: once onForeground finds 15000 ms have passed since startTime, it stays true
     * and the time test is skipped.
     */
    public boolean timeoutExpired = false;
    public long startTime = 0;

    /**
     * Armed when the last allowed activity stops with no full-screen ad open, cleared by
     * onForeground, by a blocked activity being created, or by a destroy while activityCount is 0.
     */
    public boolean pendingCheck = false;
    /**
     * Full-screen ads opened but not yet closed: onAdOpened adds one, a STATUS_CLOSED full-screen
     * request in onAdStatusChanged subtracts one, never below zero.
     */
    public int pendingCount = 0;

    public AdManager2() {
        new HashMap<>();
    }

    /**
     * Returns whatever SingletonFactory.getInstance yields for this class, cast back, so callers
     * share the state above through it.
     */
    public static AdManager2 getManager() {
        return (AdManager2) SingletonFactory.getInstance(AdManager2.class);
    }

    // 读取黑名单配置
    public final void fetchConfig(Context ctx) {
        // The asset path is built from a settings value, a decoded segment and a second settings
        // value, in that order.
        String configString = SettingsBridge.obtainInstance().getValue(AltStringCipher.decode(new byte[]{}, 246))
                + StringCipher.decode(new byte[]{}, 60);
        configString = AssetLoader.readContent(ctx, configString
                + SettingsBridge.obtainInstance().getValue(AltStringCipher.decode(new byte[]{}, 40)));
        LogUtils.logWarn(AltStringCipher.decode(new byte[]{}, 224), StringCipher.decode(new byte[]{}, 199) + configString);

        try {
            // Empty asset content leaves configJson and blackList untouched; exceptions other than
            // JSONException, for example from PayloadEncoder.decode, are not caught here.
            if (!TextUtils.isEmpty(configString)) {
                String decrypt = PayloadEncoder.decode(configString);
                LogUtils.logWarn(StringCipher.decode(new byte[]{}, 220), AltStringCipher.decode(new byte[]{}, 14) + decrypt);
                JSONObject json = new JSONObject(decrypt);
                // Assigned only after the text parses as JSON, so configJson never holds text that
                // failed to parse.
                configJson = decrypt;

                // The presence test and the read each decode their own key; if the read throws
                // JSONException it is caught and blackList keeps its previous value while
                // configJson already holds the new text.
                if (json.has(AltStringCipher.decode(new byte[]{}, 34))) {
                    blackList = json.getJSONArray(AltStringCipher.decode(new byte[]{}, 150));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 名称与黑名单中任一项互相包含时返回false
    public final boolean isAllowed(String name) {
        // Matching ignores case and works both ways, for example name "ui.SplashActivity" and
        // entry "splash" give "ui.splashactivity" containing "splash", so false; name "main" and
        // entry "mainactivity" also give false.
        LogUtils.logWarn(AltStringCipher.decode(new byte[]{}, 145), StringCipher.decode(new byte[]{}, 204) + name);
        if (!TextUtils.isEmpty(name) && blackList != null) {
            for (int i = 0; i < blackList.length(); i++) {
                try {
                    name = name.toLowerCase();
                    String blackName = blackList.getString(i).toLowerCase();
                    // Empty entries are skipped so they cannot match every name, and an entry
                    // whose read throws is skipped rather than ending the scan.
                    if (!TextUtils.isEmpty(blackName) && (name.contains(blackName) || blackName.contains(name))) {
                        return false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return true;
    }

    public void activityOnCreate(Activity activity) {
        AdContainerManager.getAdManager().activityOnCreate(activity);
    }

    public void activityOnPause(Activity activity) {
        AdContainerManager.getAdManager().activityOnPause(activity);
    }

    public void activityOnResume(Activity activity) {
        AdContainerManager.getAdManager().activityOnResume(activity);
    }

    public void applicationAttachBaseContext(Application application, Context paramContext) {
        AdContainerManager.getAdManager().applicationAttachBaseContext(application, paramContext);
    }

    public void applicationOnCreate(Application application) {
        // Config is read right after the container setup and before the callbacks are registered,
        // so isAllowed can use the list from the first lifecycle event.
        AdContainerManager.getAdManager().applicationOnCreate(application);
        fetchConfig(application);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (!isAllowed(activity.getLocalClassName())) {
                    // A blocked activity being created cancels a pending foreground check, so
                    // onForeground will not try to show an ad for that return.
                    if (pendingCheck) pendingCheck = false;
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Started and stopped use the same isAllowed test, so blocked activities never
                // change the count as long as blackList stays the same in between.
                if (isAllowed(activity.getLocalClassName())) {
                    activityCount++;
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                if (activityCount > 0 && isAllowed(activity.getLocalClassName())) {
                    activityCount--;
                    // Example: one allowed activity started gives count 1; pressing home stops it,
                    // count becomes 0, and with pendingCount 0 and adShowing false pendingCheck is
                    // armed.
                    if (activityCount == 0 && pendingCount == 0 && !adShowing) {
                        pendingCheck = true;
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Finishing activities while none are counted as started clears the flag, so a
                // destroy does not leave a check pending.
                if (activityCount == 0) pendingCheck = false;
            }
        });
    }

    public void onForeground() {
        LogUtils.logWarn(AltStringCipher.decode(new byte[]{}, 183), StringCipher.decode(new byte[]{}, 7) + this.pendingCheck);
        // The flag is cleared before any test, so an attempt that fails its checks is not retried
        // until the app leaves and returns again.
        if (pendingCheck) {
            this.pendingCheck = false;
            if (!timeoutExpired) {
                // If init never ran, the 15-second window starts at the first pending foreground
                // instead.
                if (startTime == 0) startTime = System.currentTimeMillis();
                // Example: startTime at 0 s, returns at 10 s give 10000 < 15000 and no ad; a
                // return at 20 s sets the latch; a clock earlier than startTime also sets it.
                if ((System.currentTimeMillis() - startTime) >= 15000 || startTime > System.currentTimeMillis()) {
                    timeoutExpired = true;
                }
            }
            LogUtils.logWarn(AltStringCipher.decode(new byte[]{}, 15), AltStringCipher.decode(new byte[]{}, 147) + timeoutExpired);
            // Short-circuit order means checkSlot runs only after the latch is set, and
            // qzwszw.ZQSvos only when the slot is ready; showAd is then followed at once by
            // hideAd.
            if (timeoutExpired && this.checkSlot(StringCipher.decode(new byte[]{}, 167)) && qzwszw.ZQSvos()) {
                this.showAd(AltStringCipher.decode(new byte[]{}, 137));
                this.hideAd();
            }
        }
    }

    public void trackAdEvent(String str) {
        // Receives the unmodified slot id from handleAdClick and the cid from tryShowAd.
        qzwszw.crZgSkDiaEAjCSGDU(str);
    }

    /**
     * 显示广告
     */
    public boolean showAdWithParams(String key, int winWidth, int winHeight, int notchHeight) {
        // Arguments shift position: winWidth becomes posX, posY is 0, winHeight becomes width and
        // notchHeight becomes height, so (key, 1080, 2340, 80) calls tryShowAd(key, 1080, 0, 2340,
        // 80).
        return tryShowAd(key, winWidth, 0, winHeight, notchHeight);
    }

    public boolean showAd(String cid) {
        return tryShowAd(cid, 0, 0, 0, 0);
    }

    public void viewClick(AdRequest adInfo) {
        // The click is reported to qzwszw by ad id and the CLICK ordinal before the router, the
        // first matching slot and every listener are told, in that order.
        qzwszw.jMCa(adInfo.getAdId(), AdAction.CLICK.ordinal());
        MessageRouter.sharedInstance().onAdClicked(adInfo);
        for (AdSlot curAdSlot : this.adSlots) {
            if (curAdSlot != null && adInfo.matchesSlot(curAdSlot.getSlotKey())) {
                curAdSlot.onClicked();
                break;
            }
        }
        for (AdEventListener listener : this.listeners) {
            listener.onAdAction(adInfo, AdAction.CLICK, null);
        }
        // 报告广告点击
        String adType = adInfo.getAdType();
        // Only two ad types also touch DiagnosticsReport.
        if (adType.equals(AltStringCipher.decode(new byte[]{}, 212))
                || adType.equals(StringCipher.decode(new byte[]{}, 83))) {
            DiagnosticsReport.touch();
        }
    }

    public final void addCallback(AdCallback callback) {
        this.callbacks.add(callback);
    }

    /**
     * 设置变化时隐藏提示view
     *
     * @param changeType 广播动作
     */
    public void onSettingsChanged(String changeType) {
        if (changeType.equals(AltStringCipher.decode(new byte[]{}, 130))
                || changeType.equals(StringCipher.decode(new byte[]{}, 40))) {
            ViewUtil.removeView(tipView);
        }
    }

    public final void handleAdClick(AdRequest req) {
        // Runs from onAdShown for one platform and excludes one ad type, so it chains a follow-up
        // ad after an ad is shown rather than reacting to a click.
        if (TextUtils.equals(req.getAdPlatform(), AltStringCipher.decode(new byte[]{}, 102))
                && !TextUtils.equals(req.getAdType(), StringCipher.decode(new byte[]{}, 122))) {
            String slotId = req.getCid();
            LogUtils.logWarn(AltStringCipher.decode(new byte[]{}, 192) + req.getTriggerId(),
                    StringCipher.decode(new byte[]{}, 96) + slotId);

            StringBuilder modifiedCid = new StringBuilder(slotId);
            // The suffix is appended only when the id is non-empty and lacks the marker, so
            // calling this again with an already suffixed id leaves it unchanged.
            if (!TextUtils.isEmpty(slotId) && !slotId.contains(AltStringCipher.decode(new byte[]{}, 189))) {
                modifiedCid.append(AltStringCipher.decode(new byte[]{}, 159));
            }
            String cid = modifiedCid.toString();
            LogUtils.logWarn(AltStringCipher.decode(new byte[]{}, 141) + req.getTriggerId(),
                    StringCipher.decode(new byte[]{}, 0) + cid);

            // 检查广告是否准备好
            if (checkSlot(cid)) {
                LogUtils.logWarn(StringCipher.decode(new byte[]{}, 5) + req.getTriggerId(),
                        StringCipher.decode(new byte[]{}, 117) + slotId + StringCipher.decode(new byte[]{}, 102));
                trackAdEvent(slotId);
                // 延迟显示广告
                UiHandler.postDelayed2(
                        new Runnable() {
                            @Override
                            public void run() {
                                LogUtils.logWarn(StringCipher.decode(new byte[]{}, 158) + req.getTriggerId(),
                                        StringCipher.decode(new byte[]{}, 231) + cid + StringCipher.decode(new byte[]{}, 172));
                                AdManager2.this.showAd(cid);
                            }
                        }, 1500L);
            } else {
                LogUtils.logWarn(AltStringCipher.decode(new byte[]{}, 115) + req.getTriggerId(),
                        AltStringCipher.decode(new byte[]{}, 25) + cid + StringCipher.decode(new byte[]{}, 41));
            }
        }
    }

    public void bindNativeAd(NativeAdHolder holder, String scene) {
        LogUtils.logWarn(StringCipher.decode(new byte[]{}, 120), StringCipher.decode(new byte[]{}, 235));
        // Without a holder and its request only a warning is logged; otherwise the scene is stored
        // as an extra before the container requests the ad.
        if (holder != null && holder.getAdRequest() != null) {
            AdRequest request = holder.getAdRequest();
            LogUtils.logWarn(AltStringCipher.decode(new byte[]{}, 197), StringCipher.decode(new byte[]{}, 21) + request);
            request.putExtra(AltStringCipher.decode(new byte[]{}, 233), scene);
            // The listener takes its activity from the container's current activity and sends
            // ready views back to the container under their tag.
            AdContainerManager.getAdManager().requestAd(holder, new AdListener() {
                @Override
                public Activity getActivity() {
                    return AdContainerManager.getAdManager().getCurrentActivity();
                }

                @Override
                public void onViewReady(View view, String tag) {
                    AdContainerManager.getAdManager().addViewToContainer(view, tag);
                }
            });
            return;
        }
        LogUtils.logWarn(StringCipher.decode(new byte[]{}, 108), AltStringCipher.decode(new byte[]{}, 78));
    }

    public void addListener(AdEventListener listener) {
        this.listeners.add(listener);
    }

    public void registerListener(AdEventListener listener) {
        // Same as addListener, so registering through both adds the listener twice.
        addListener(listener);
    }

    public String getConfigJson() {
        return configJson;
    }

    public boolean closeNativeAd(AdRequest request) {
        return AdContainerManager.getAdManager().closeEmbeddedAd(request);
    }

    public void hideAd() {
        qzwszw.qbEOpz();
    }

    public void notifyAdState(AdRequest request) {
        // Image info is cached only when at least one listener is registered and the request is
        // non-null.
        if (this.listeners.size() > 0) {
            for (AdEventListener listener : this.listeners) {
                listener.onAdDismiss(request);
            }
            if (request != null) {
                ImageCacheHelper.cacheImageInfo(request);
            }
        }
    }

    public void notifyShowFailed(AdRequest adInfo, NativeAdInfo error) {
        // Same order as viewClick with the ERROR ordinal: qzwszw report, router, first matching
        // slot, then every listener with the error.
        qzwszw.jMCa(adInfo.getAdId(), AdAction.ERROR.ordinal());
        MessageRouter.sharedInstance().onShowFailed(adInfo, error);
        for (AdSlot curAdSlot : this.adSlots) {
            if (curAdSlot != null && adInfo.matchesSlot(curAdSlot.getSlotKey())) {
                curAdSlot.onShowFailed(error);
                break;
            }
        }
        for (AdEventListener listener : this.listeners) {
            listener.onAdAction(adInfo, AdAction.ERROR, error);
        }
    }

    public void notifyAdFailed(AdRequest adInfo, NativeAdInfo error) {
        // 遍历所有广告槽，找到与请求信息匹配的广告槽。
        for (AdSlot curAdSlot : this.adSlots) {
            if (curAdSlot != null && adInfo.matchesSlot(curAdSlot.getSlotKey())) {
                curAdSlot.onLoadFailed(error);
                break;
            }
        }
        // Unlike notifyShowFailed, load failures reach only the slot and the router, not the
        // listeners.
        MessageRouter.sharedInstance().onLoadFailed(adInfo, error);
    }

    public boolean tryShowAd(String cid, int posX, int posY, int width, int height) {
        LogUtils.logWarn(AltStringCipher.decode(new byte[]{}, 225), AltStringCipher.decode(new byte[]{}, 31) + cid);
        // Checked first, so when ojzljs.wriXpu() returns 0 no request is built and false is
        // returned.
        if (ojzljs.wriXpu() == 0) {
            LogUtils.logWarn(StringCipher.decode(new byte[]{}, 198), AltStringCipher.decode(new byte[]{}, 90));
            return false;
        }
        // An id containing the marker calls qzwszw.tgti and returns true without building a
        // request.
        if (cid.contains(StringCipher.decode(new byte[]{}, 127))) {
            qzwszw.tgti();
            LogUtils.logWarn(AltStringCipher.decode(new byte[]{}, 5), AltStringCipher.decode(new byte[]{}, 73));
            return true;
        }
        FeedAdHelper feedAdHelper = AdTaskRegistry.feedHelper;
        boolean boosted;
        if (feedAdHelper != null) {
            boolean matched = feedAdHelper.contains(cid);
            String nativeKey = qzwszw.pCwdCXVxILmpgQ(cid);
            boosted = AdTaskRegistry.feedHelper.evaluate(matched, cid, nativeKey);
        } else {
            boosted = false;
        }
        // The last argument is 10 when the feed helper reports boosted and 0 otherwise; a null or
        // empty key ends in the failure log and false.
        String requestKey = qzwszw.GbPiNhlhG(cid, posX, posY, width, height, boosted ? 10 : 0);
        if (requestKey != null && requestKey.length() > 0) {
            AdRequest request = AdContainerManager.getAdManager().parseAdInfo(requestKey);
            if (request != null) {
                LogUtils.logWarn(StringCipher.decode(new byte[]{}, 46), AltStringCipher.decode(new byte[]{}, 149) + request);
                // Geometry for two ad types or one specific cid is stored as extras before
                // prepare; for one platform it is stored again after prepare under other keys.
                if (StringCipher.decode(new byte[]{}, 207).equals(request.getAdType())
                        || StringCipher.decode(new byte[]{}, 146).equals(request.getAdType())
                        || cid.equals(AltStringCipher.decode(new byte[]{}, 61))) {
                    trackAdEvent(cid);
                    Log.i(AltStringCipher.decode(new byte[]{}, 199), StringCipher.decode(new byte[]{}, 106));
                    request.putExtra(StringCipher.decode(new byte[]{}, 42), "" + posX);
                    request.putExtra(StringCipher.decode(new byte[]{}, 150), "" + posY);
                    request.putExtra(StringCipher.decode(new byte[]{}, 8), "" + width);
                    request.putExtra(AltStringCipher.decode(new byte[]{}, 139), "" + height);
                }
                request.prepare();
                if (request.getAdPlatform().equalsIgnoreCase(AltStringCipher.decode(new byte[]{}, 247))) {
                    request.putExtra(StringCipher.decode(new byte[]{}, 229), String.valueOf(posX));
                    request.putExtra(StringCipher.decode(new byte[]{}, 58), String.valueOf(posY));
                    request.putExtra(AltStringCipher.decode(new byte[]{}, 17), String.valueOf(width));
                    request.putExtra(AltStringCipher.decode(new byte[]{}, 11), String.valueOf(height));
                }
                // True means the load was handed to the container with a listener built for this
                // request, not that the ad has been shown.
                AdContainerManager.getAdManager().loadAdInfo(request, AdContainerManager.getAdManager().createAdListener(request));
                return true;
            }
        }
        LogUtils.logWarn(AltStringCipher.decode(new byte[]{}, 64),
                StringCipher.decode(new byte[]{}, 50) + cid + AltStringCipher.decode(new byte[]{}, 69));
        return false;
    }

    public void dispatchAdLoaded(int slotIndex, String key, AdRequest request) {
        // Posted with a 10 ms delay; every slot with that index receives onLoaded, not just the
        // first, and the router is told afterwards with the key.
        UiHandler.postDelayed2(new Runnable() {
            @Override
            public void run() {
                synchronized (adSlots) {
                    for (AdSlot curAdSlot : adSlots) {
                        if (curAdSlot != null && curAdSlot.getSlotIndex() == slotIndex) {
                            curAdSlot.onLoaded(request);
                        }
                    }
                }
                MessageRouter.sharedInstance().onAdLoaded(key);
            }
        }, 10L);
    }

    public Activity findCurrentActivity() {
        try {
            // Loads a class by a decoded name, calls its static no-argument method for an
            // instance, reads a private map field and returns the activity held by the first
            // record whose boolean field is false.
            Class<?> targetClass = Class.forName(StringCipher.decode(new byte[]{}, 153));
            Method accessor = targetClass.getMethod(AltStringCipher.decode(new byte[]{}, 238));
            Object instance = accessor.invoke(null);
            Field mapField = targetClass.getDeclaredField(StringCipher.decode(new byte[]{}, 181));
            mapField.setAccessible(true);

            Map records = (Map) mapField.get(instance);
            // When several records qualify, the map's iteration order decides which activity is
            // returned.
            for (Object record : records.values()) {
                Class<?> recordClass = record.getClass();
                Field flagField = recordClass.getDeclaredField(StringCipher.decode(new byte[]{}, 73));
                flagField.setAccessible(true);
                if (!flagField.getBoolean(record)) {
                    Field activityField = recordClass.getDeclaredField(AltStringCipher.decode(new byte[]{}, 236));
                    activityField.setAccessible(true);
                    return (Activity) activityField.get(record);
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        // Reached when no record qualifies or one of the caught reflection errors occurs; other
        // runtime exceptions are not caught.
        return null;
    }

    public void onAdShown(AdRequest request) {
        // A null request is ignored entirely, including the follow-up ad scheduling in
        // handleAdClick.
        if (request != null) {
            qzwszw.PdxIMVRyq(request.getAdId());
            if (this.listeners.size() > 0) {
                for (AdEventListener listener : this.listeners) {
                    listener.onAdShown(request);
                }
            }
            for (AdSlot curAdSlot : this.adSlots) {
                if (curAdSlot != null && request.matchesSlot(curAdSlot.getSlotKey())) {
                    curAdSlot.onShown();
                    break;
                }
            }
            MessageRouter.sharedInstance().onAdShown(request);
            // Called last, so listeners, slot and router learn of the shown ad before a follow-up
            // may be posted 1500 ms later.
            handleAdClick(request);
        }
    }

    public void onAdOpened(AdRequest request) {
        MessageRouter.sharedInstance().onAdOpened(request);
        for (AdSlot curAdSlot : this.adSlots) {
            if (curAdSlot != null && request.matchesSlot(curAdSlot.getSlotKey())) {
                curAdSlot.onOpened();
                break;
            }
        }
        // Counting full-screen opens here keeps pendingCheck from arming while such an ad covers
        // the app.
        if (request != null && request.isFullScreen()) {
            pendingCount++;
        }
        if (request != null
                && !TextUtils.isEmpty(request.getExtra(StringCipher.decode(new byte[]{}, 106)))) {
            String adType = request.getAdType();
            if (adType.equals(AltStringCipher.decode(new byte[]{}, 115))
                    || adType.equals(StringCipher.decode(new byte[]{}, 227))) {
                // The reflective lookup is tried first and ActivityTracker's top activity is the
                // fallback; with neither the tip is skipped.
                Activity activity = findCurrentActivity();
                if (activity == null) {
                    activity = ActivityTracker.getInstance().getTopActivity();
                }
                LogUtils.logWarn(StringCipher.decode(new byte[]{}, 6), AltStringCipher.decode(new byte[]{}, 248) + activity);
                if (activity == null) {
                    return;
                }
                // -1 is MATCH_PARENT, so the tip layout covers the whole content area.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
                // Each qualifying open replaces tipView with the newly inflated view, and
                // onSettingsChanged removes only that latest one.
                tipView = activity.getLayoutInflater().inflate(R.layout.mco, null);
                TextView tipText = (TextView) tipView.findViewById(R.id.tv_tip);
                activity.addContentView(tipView, params);
                tipText.setText(request.getExtra(StringCipher.decode(new byte[]{}, 185)));
            }
        }
    }

    /**
     * 检查广告位是否就绪
     *
     * @param slotKey 要检查的广告位标识符
     * @return 广告位是否就绪
     */
    public boolean checkSlot(String slotKey) {
        // Same gate as tryShowAd: when ojzljs.wriXpu() returns 0, every slot reports not ready.
        if (ojzljs.wriXpu() == 0) {
            LogUtils.logWarn(AltStringCipher.decode(new byte[]{}, 59), StringCipher.decode(new byte[]{}, 84));
            return false;
        }

        return qzwszw.GgLHOLZsuswHTbLw(slotKey);
    }

    public void onAdStatusChanged(AdRequest request) {
        if (this.listeners.size() > 0) {
            for (AdEventListener listener : this.listeners) {
                // Listeners see every status change; the branches below handle only closed and
                // completed.
                listener.onAdEvent(request, request.getStatus());
            }
        }
        LogUtils.logWarn(AltStringCipher.decode(new byte[]{}, 105), StringCipher.decode(new byte[]{}, 87) + request.getStatus());
        // Example: a full-screen ad opens, pendingCount goes 0 to 1, and its close brings it back
        // to 0 so backgrounding can arm pendingCheck again.
        if (request.getStatus() == AdRequest.STATUS_CLOSED) {
            if (request.isFullScreen()) {
                if (pendingCount > 0) {
                    pendingCount--;
                }
            }
            MessageRouter.sharedInstance().onAdClosed(request);
            for (AdSlot curAdSlot : this.adSlots) {
                if (curAdSlot != null && request.matchesSlot(curAdSlot.getSlotKey())) {
                    curAdSlot.onClosed();
                    break;
                }
            }
            return;
        }
        if (request.getStatus() == AdRequest.STATUS_COMPLETED) {
            MessageRouter.sharedInstance().onAdCompleted(request);
            for (AdSlot curAdSlot : this.adSlots) {
                // Completion finds its slot by index, whereas close matches by key.
                if (curAdSlot != null && request.getSlotIndex() == curAdSlot.getSlotIndex()) {
                    curAdSlot.onCompleted(request);
                    break;
                }
            }
        }
    }

    public void notifyAdLoaded(AdRequest req) {
        for (AdEventListener listener : this.listeners) {
            // Sends STATUS_LOADED to listeners only; slots and the router are told through
            // dispatchAdLoaded.
            listener.onAdEvent(req, AdRequest.STATUS_LOADED);
        }
    }

    public void removeAdSlot(AdSlot slot) {
        // Removes the first element equal to slot, if present.
        adSlots.remove(slot);
    }

    public void releaseAd(AdRequest request) {
        AdContainerManager.getAdManager().releaseAd(request);
    }

    public void destroyActivity(Activity paramActivity) {
        AdContainerManager.getAdManager().activityOnDestroy(paramActivity);
    }

    // 按事件类型分发给所有callback
    public void dispatchCallbackEvent(int event, int code) {
        // Event codes map as 0 error, 1 show, 2 close, 3 reward; code is used only for 3 and other
        // event values are ignored.
        List<AdCallback> callbackList = callbacks;
        if (callbackList != null) {
            for (AdCallback callback : callbackList) {
                switch (event) {
                    case 0:
                        callback.onAdError();
                        break;
                    case 1:
                        callback.onAdShow();
                        break;
                    case 2:
                        callback.onAdClose();
                        break;
                    case 3:
                        callback.onAdReward(code);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 注册一个callback
     */
    public void registerCallback(AdCallback callback) {
        // Same as addCallback, with no duplicate check.
        addCallback(callback);
    }

    public void init() {
        // Starts the 15-second window that onForeground checks before showing any ad.
        startTime = System.currentTimeMillis();
        qzwszw.tUur();
    }

    /**
     * Receives events only through dispatchCallbackEvent, selected by its numeric event code.
     */
    public interface AdCallback {
        void onAdClose();

        void onAdReward(int code);

        void onAdError();

        void onAdShow();
    }

    /**
     * onAdShown comes from onAdShown, onAdEvent from onAdStatusChanged and notifyAdLoaded,
     * onAdDismiss from notifyAdState, and onAdAction from viewClick and notifyShowFailed.
     */
    public interface AdEventListener {

        void onAdShown(AdRequest adInfo);

        void onAdEvent(AdRequest adInfo, int status);

        void onAdDismiss(AdRequest adInfo);

        void onAdAction(AdRequest adInfo, AdAction action, NativeAdInfo nativeAdInfo);
    }
}
