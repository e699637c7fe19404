package ad.cache;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.miui.zeus.mimo.sdk.activate.ActivatePopupStyleType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import activate.popup.ActivatePopup;
import app.intent.launch.LauncherFactory;
import app.common.util.ActivityTracker;
import ad.sdk.core.internal.module.retry.RetryQueue;
import app.common.util.AppContext;
import app.common.util.Logger2;
import app.common.util.ThreadPools;
import app.common.util.ThreadUtils;
import ads.analytics.tracking.AdAnalytics;
import app.device.identity.DeviceInfo;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Manages advertisement cache and popup display logic.
 *
 * <p>This class is responsible for:
 * <ul>
 *   <li>Scheduling and processing cached advertisements</li>
 *   <li>Managing popup display state and cooldown timers</li>
 *   <li>Coordinating with the launch module for ad actions</li>
 * </ul>
 *
 * <p>Singleton implementation.
 */
public class PopupAdManager {
    // ==================== Constants ====================

    private static final int MSG_CHECK_DELAYED = 1001;
    private static final long CHECK_DELAY_MS = 300;

    // ==================== Callback Interface ====================

    /**
     * Callback for popup processing lifecycle events.
     */
    public interface PopupCallback {
        /**
         * Called when popup processing starts.
         */
        void onStart();

        /**
         * Called when popup processing finishes.
         */
        void onFinish();
    }

    // ==================== Inner Classes ====================

    /**
     * Singleton holder for lazy initialization with thread safety.
     */
    private static class SingletonHolder {
        private static final PopupAdManager INSTANCE = new PopupAdManager();
    }

    /**
     * Handler for delayed popup checks.
     */
    private static class DismissHandler extends Handler {
        private WeakReference<PopupAdManager> managerRef;

        DismissHandler(Looper looper, PopupAdManager manager) {
            super(looper);
            managerRef = new WeakReference<>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            if (managerRef == null) return;

            PopupAdManager manager = managerRef.get();
            if (manager == null) return;

            if (msg.what == MSG_CHECK_DELAYED) {
                manager.collectPending();
            }
        }
    }

    // ==================== Fields ====================

    private RetryQueue packageChecker;
    private final DismissHandler handler;
    private final Map<String, BaseAdInfo> adsByPackage;
    private final Map<Long, AdCacheItem> activePopups;

    private ActivatePopup dialog;
    private boolean showing;
    private boolean pendingPopups;
    private boolean processing;

    // ==================== Constructor ====================

    private PopupAdManager() {
        adsByPackage = new HashMap<>();
        activePopups = new HashMap<>();
        handler = new DismissHandler(Looper.getMainLooper(), this);
        packageChecker = new RetryQueue(AppContext.getAppContext());
        // installs are told only to receivers registered at run time (Android 8+)
        IntentFilter installs = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        installs.addDataScheme("package");
        AppContext.getAppContext().registerReceiver(new PackageChangeReceiver(), installs);
    }

    // ==================== Public Methods ====================

    /**
     * Returns the singleton instance.
     *
     * @return the singleton instance
     */
    public static PopupAdManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    // ==================== Private Methods ====================
    /**
     * Checks if the popup is ready to be displayed.
     *
     * @param ad       the ad cache item to check
     * @param nowMills the current timestamp in milliseconds
     * @return true if the ad is ready to be displayed, false otherwise
     */
    private boolean isReadyToShow(final AdCacheItem ad, long nowMills) {
        // 检查缓存时间是否已过期
        if (isCacheExpired(ad, nowMills)) {
            return false;
        }

        // 验证应用是否已安装
        if (!DeviceInfo.isAppInstalled(AppContext.getApplication(),
                ad.getPackageName())) {
            return false;
        }

        return true;
    }

    /**
     * Checks whether the install cache time of the ad has elapsed.
     *
     * @param ad       the ad cache item to check
     * @param nowMills the current timestamp in milliseconds
     * @return true if the cache time period has elapsed, false otherwise
     */
    private boolean isCacheExpired(final AdCacheItem ad, long nowMills) {
        return nowMills - ad.getTimestamp() >= ad.getInstallCacheTimeMillis();
    }

    /**
     * Schedules an advertisement for popup display.
     *
     * @param adInfo   the advertisement information to schedule
     * @param nowMills the current timestamp in milliseconds
     */
    public void scheduleAdPopup(final BaseAdInfo adInfo, final long nowMills) {
        if (adInfo == null || !adInfo.isPopupActivate()) {
            return;
        }

        final AdCacheItem adCacheEntry = AdCacheItem.fromAdInfo(adInfo, nowMills);
        activePopups.put(adCacheEntry.getId(), adCacheEntry);
        handler.removeMessages(MSG_CHECK_DELAYED);
        handler.sendEmptyMessageDelayed(MSG_CHECK_DELAYED, CHECK_DELAY_MS);
    }

    /**
     * Registers a package name to ad info mapping.
     *
     * @param adInfo the advertisement information to register
     */
    public void registerAd(final BaseAdInfo adInfo) {
        if (adInfo == null) {
            return;
        }

        final String packageName = adInfo.getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        adsByPackage.put(packageName, adInfo);
    }

    /**
     * Removes and returns ad info by package name.
     *
     * @param packageName the package name to search for
     * @return the removed ad info, or null if not found
     */
    public BaseAdInfo removeAdByPackage(final String packageName) {
        return adsByPackage.remove(packageName);
    }

    private void collectPending() {
        processQueue(new PopupCallback() {
            @Override
            public void onStart() {
                List<AdCacheItem> entries = new ArrayList<>();
                for (Map.Entry<Long, AdCacheItem> entryMap : activePopups.entrySet()) {
                    AdCacheItem entry = entryMap.getValue();
                    if (entry == null) {
                        continue;
                    }
                    entries.add(entry);
                }
                activePopups.clear();
                pendingPopups = !entries.isEmpty();
                AdCacheManager.saveItems(entries, true);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    /**
     * Displays the popup dialog.
     *
     * @param ad           the ad cache item to display
     * @param style        the popup style type
     * @param currentMills the current timestamp in milliseconds
     */
    private void showPopupDialog(final AdCacheItem ad, ActivatePopupStyleType style, final long currentMills) {
        AdAnalytics.trackEvent(ad.getUpId(), StringDecoder2.decode(new byte[]{}, 198),
                isTopActivity(ad) ? StringDecoder2.decode(new byte[]{}, 87) : StringDecoder.decode(new byte[]{}, 17), currentMills, "");
        dismissDialog();

        dialog = style.create();
        dialog.show(ad, new ActivatePopup.ActionListener() {

            @Override
            public void onShow() {
                AdAnalytics.trackEvent(ad.getUpId(), StringDecoder.decode(new byte[]{}, 120), style == ActivatePopupStyleType.POPUP_A ? StringDecoder.decode(new byte[]{}, 175) : StringDecoder2.decode(new byte[]{}, 30), currentMills, "");

                ThreadPools.workerExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        AdCacheManager.removeItem(ad);
                        AdCacheManager.setLastUpdateTime(System.currentTimeMillis() + ad.getPopExposedTimeMillis());
                    }
                });
            }


            @Override
            public void onOpenClick(View v) {
                AdAnalytics.trackEvent(ad.getUpId(), StringDecoder.decode(new byte[]{}, 239), StringDecoder2.decode(new byte[]{}, 136), currentMills, "");
                dismissDialog();
                processEntry(ad);
            }

            @Override
            public void onCancelClick(View v) {
                dismissDialog();
            }

            @Override
            public void onDismiss() {
                // 释放资源
                showing = false;
                dialog = null;
                AdAnalytics.trackEvent(ad.getUpId(), StringDecoder.decode(new byte[]{}, 76), StringDecoder.decode(new byte[]{}, 216), currentMills, "");
                ThreadPools.workerExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        AdCacheManager.setLastUpdateTime(System.currentTimeMillis());
                    }
                });
            }
        });
    }

    /**
     * Checks whether the current scene allows showing the popup.
     *
     * @param ad the ad cache item to check
     * @return true if the pop scene type is set or the current activity is the download activity
     */
    private boolean isSceneMatched(AdCacheItem ad) {
        return ad.getPopSceneType() != 0 || isTopActivity(ad);
    }

    /**
     * Processes the advertisement entry to open the deeplink or fallback URI.
     *
     * @param ad the ad cache item to process
     */
    private void processEntry(final AdCacheItem ad) {
        try {
            final String deeplink = ad.getDeeplink();
            final String packageName = ad.getPackageName();
            final String validationInfo = ad.getValidationInfo();

            if (!packageChecker.tryOpen(validationInfo, packageName, deeplink)) {
                LauncherFactory.create().launch(AppContext.getApplication(), deeplink, packageName);
            }
        } catch (Throwable e) {
            Logger2.e(StringDecoder.decode(new byte[]{}, 160), StringDecoder.decode(new byte[]{}, 139), e);
        }
    }

    /**
     * Starts processing the cached popups without a callback.
     */
    public void startProcessing() {
        processQueue(null);
    }

    /**
     * Dismisses the currently showing dialog.
     */
    private void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void processQueue(final PopupCallback listener) {
        ThreadPools.workerExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStart();
                }
                if (processing) {
                    if (listener != null) {
                        listener.onFinish();
                    }
                    return;
                }
                processing = true;
                // 依次处理缓存中的条目
                while (!AdCacheManager.isEmpty()) {
                    // 当前有弹框时等待状态变化
                    if (showing) {
                        try {
                            Thread.sleep(CHECK_DELAY_MS);
                            continue;
                        } catch (Exception e) {
                            Logger2.w(StringDecoder.decode(new byte[]{}, 10), e.getMessage());
                            continue;
                        }
                    }
                    AdCacheItem ad = AdCacheManager.getFirstCacheItem();
                    if (ad == null) {
                        AdCacheManager.clearCache();
                        continue;
                    }
                    long currentMills = System.currentTimeMillis();
                    if (!isReadyToShow(ad, currentMills)) {
                        // 未准备好就移除
                        AdCacheManager.removeItem(ad);
                        continue;
                    }
                    // 通过间隔
                    long popExposedIntervalTimeMillis = ad.getPopExposedIntervalTimeMillis();
                    long interval = currentMills - AdCacheManager.getLastUpdateTime();
                    if (interval < popExposedIntervalTimeMillis) {
                        // 只在间隔内准备好才等待
                        if (isReadyToShow(ad, currentMills + popExposedIntervalTimeMillis)) {
                            try {
                                // 等待至间隔刚好过
                                Thread.sleep(popExposedIntervalTimeMillis - interval);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        } else {
                            AdCacheManager.removeItem(ad);
                            continue;
                        }
                    }
                    // 用户关闭或到达场景直接退出
                    while (!pendingPopups) {
                        Activity activity = ActivityTracker.getInstance().getCurrentActivity();
                        if (activity != null && activity.hasWindowFocus() && isSceneMatched(ad)) {
                            break;
                        }
                        try {
                            Thread.sleep(CHECK_DELAY_MS);
                        } catch (InterruptedException e) {
                            Logger2.w(StringDecoder.decode(new byte[]{}, 114), e.getMessage());
                        }
                    }

                    if (pendingPopups) {
                        pendingPopups = false;
                        continue;
                    }

                    // 间隔已过且场景正确，再次确认后展示
                    if (isReadyToShow(ad, System.currentTimeMillis())) {
                        showing = true;
                        // 在主线程展示
                        ThreadUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                showPopupDialog(ad, ActivatePopupStyleType.typeOf(ad.getPopStyle()), System.currentTimeMillis());
                            }
                        });
                    } else {
                        AdCacheManager.removeItem(ad);
                    }
                }
                processing = false;
                if (listener != null) {
                    listener.onFinish();
                }
            }
        });
    }

    private boolean isTopActivity(AdCacheItem ad) {
        Activity currentActivity = ActivityTracker.getInstance().getCurrentActivity();
        if (currentActivity == null) {
            return false;
        }
        return TextUtils.equals(ad.getDownloadActivityClassName(), currentActivity.getClass().getName());
    }
}
