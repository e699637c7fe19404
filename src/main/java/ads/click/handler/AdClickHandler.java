/*
 * Routes a click on an ad to one outcome: launching an installed app, opening a deeplink, showing
 * the landing page in a web view or handing it to openDeepLink, or starting an APK download, with
 * outcomes reported through the AdEventReporter. onAdClick classifies the click area and
 * notifyClick limits accepted clicks to one per second, then moves the work to a cached thread
 * pool where handleClick picks the path. The adInfo field is shared state: handleClick stores the
 * latest ad there, and the two receivers and DownloadCallback read it later. Receivers registered
 * during a download flow are removed after a matching package broadcast or by release.
 */
package ads.click.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.click.ClickEventType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;

import app.ads.sdk.core.base.manager.AdInfoCache;
import app.ads.analytics.AdEventReporter;
import ad.cache.PopupAdManager;
import ad.sdk.core.internal.module.retry.RetryQueue;
import ad.manager.AdInstanceManager;
import ad.manager.AppInstallReceiver;
import ad.manager.DownloadTask;
import ad.manager.InstallListener;
import app.intent.launch.LauncherFactory;
import app.common.util.AppContext;
import app.common.util.FileUtils;
import app.common.util.Logger2;
import app.common.util.Md5Hasher;
import app.common.util.ThreadPools;
import app.common.util.ThreadUtils;
import app.device.identity.DeviceInfo;
import ads.sdk.internal.core.module.util.shell.ShellUtils;
import app.strings.AltStringDecoder;
import app.strings.StringDecoder;

/**
 * Generic over the ad info type so reporter calls stay typed; one instance serves the ad most
 * recently passed to handleClick.
 */
public class AdClickHandler<T extends BaseAdInfo> {

    /**
     * Consulted before any deeplink launch; when its tryOpen returns true, tryOpenDeeplink treats
     * the deeplink as handled without launching it directly.
     */
    public RetryQueue urlChecker;

    /**
     * Last ad handled; written by handleClick on a pool thread and read by the receivers and
     * DownloadCallback, which report against whatever value it holds when they fire.
     */
    public T adInfo;
    public Context context;
    /**
     * Receiver from registerDownloadReceiver; null means not registered, which keeps registration
     * to one at a time.
     */
    public InstallReceiver installReceiver;
    /**
     * Per-package receiver from registerInstallReceiver; cleared and unregistered by
     * unregisterInstallReceiver, release and the install broadcast path.
     */
    public AppInstallReceiver packageReceiver;
    /**
     * Milliseconds of the last click that passed isClickThrottleOk; it starts at 0, so the first
     * click passes because the current time minus 0 exceeds 1000.
     */
    public long lastClickTime;
    public AdEventReporter<T> listener;
    /**
     * Built with a null delegate, so this callback only logs and reports; nothing is forwarded to
     * another listener.
     */
    public InstallListener installListener = new DownloadCallback(null);
    /**
     * Current download, if any; startDownload checks it to avoid a second concurrent download or
     * to reopen a finished APK.
     */
    public DownloadTask downloadTask;

    /**
     * Keeps the application context so receiver registration and activity starts are not tied to
     * the caller's activity; the retry queue is built from the global app context instead.
     */
    public AdClickHandler(Context context, AdEventReporter<T> listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
        this.urlChecker = new RetryQueue(AppContext.getAppContext());
    }

    /**
     * Returns a JSON round-trip copy so later changes, such as the download start time set in
     * onDownloadStarted, don't touch the shared ad; null in gives null out.
     */
    public final BaseAdInfo cloneAdInfo(BaseAdInfo adInfo) {
        if (null == adInfo) {
            return null;
        }
        return adInfo.cloneByJson();
    }

    /**
     * True when url starts with either of two decoded prefixes; url must be non-null, which
     * openUrlInApp checks before calling.
     */
    public final boolean isDeeplinkScheme(String url) {
        return url.startsWith(StringDecoder.decode(new byte[]{}, 154))
                || url.startsWith(StringDecoder.decode(new byte[]{}, 121));
    }

    /**
     * Opens the url in one specific package only if it is non-empty, has an accepted prefix and
     * that app passes the version check; returns false in each of those cases or if startActivity
     * throws, so handleClick can fall back to the landing page.
     */
    public final boolean openUrlInApp(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (!isDeeplinkScheme(url)) {
            return false;
        }
        if (!isAppVersionSupported(context)) {
            return false;
        }
        try {
            Intent intent = new Intent();
            intent.setData(Uri.parse(url));
            intent.setPackage(AltStringDecoder.decode(new byte[]{}, 3));
            // NEW_TASK is needed because the start comes from the application context, not an
            // activity; the other two flags keep the screen out of recents and allow a separate
            // task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            context.getApplicationContext().startActivity(intent);
            return true;
        } catch (Exception e) {
            Logger2.e(AltStringDecoder.decode(new byte[]{}, 239), StringDecoder.decode(new byte[]{}, 116), e);
        }
        return false;
    }

    /**
     * Compares the version code DeviceInfo returns for the decoded package against 1914670; a
     * value equal to it passes.
     */
    public boolean isAppVersionSupported(Context context) {
        return DeviceInfo.getAppVersionCode(context, AltStringDecoder.decode(new byte[]{}, 100)) >= 1914670;
    }

    /**
     * Delegates to the launcher from LauncherFactory; packageName may be null, as openLandingPage
     * passes, to open the link without targeting an app.
     */
    public final boolean openDeepLink(String deeplink, String packageName) {
        Logger2.dAll(AltStringDecoder.decode(new byte[]{}, 24));
        return LauncherFactory.create().launch(context, deeplink, packageName);
    }

    /**
     * The null check makes repeated calls from handleClick register only once. The filter has two
     * actions and a data scheme, so only broadcasts whose data uses that scheme match.
     */
    public final void registerDownloadReceiver() {
        if (null == installReceiver) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(StringDecoder.decode(new byte[]{}, 137));
            filter.addAction(AltStringDecoder.decode(new byte[]{}, 44));
            filter.addDataScheme(StringDecoder.decode(new byte[]{}, 53));
            installReceiver = new InstallReceiver();
            context.registerReceiver(installReceiver, filter);
        }
    }

    /**
     * Removes only packageReceiver, not installReceiver; the listener is cleared before
     * unregistering so no later callback reaches this handler, and any exception is logged and
     * swallowed.
     */
    public void unregisterInstallReceiver() {
        try {
            if (packageReceiver != null) {
                packageReceiver.clearListener();
                context.unregisterReceiver(packageReceiver);
                packageReceiver = null;
            }
        } catch (Exception e) {
            Logger2.e(AltStringDecoder.decode(new byte[]{}, 114), StringDecoder.decode(new byte[]{}, 80), e);
        }
    }

    /**
     * Does nothing if a receiver already exists or no listener is set, so each handler watches at
     * most one package until it is unregistered.
     */
    public final void registerInstallReceiver(String packageName) {
        if (installListener == null || packageReceiver != null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decode(new byte[]{}, 224));
        packageReceiver = new AppInstallReceiver(packageName);
        packageReceiver.setListener(installListener);
        context.registerReceiver(packageReceiver, filter);
    }

    /**
     * Returns false for a null ad or when the click area maps to CLICK_DISABLE; a null click area
     * gives a null event type and so counts as enabled. Only the log wording differs between
     * download and other ads.
     */
    public boolean checkClickEnabled(T adInfo, ClickAreaType clickAreaType) {
        if (adInfo == null) {
            Logger2.e(StringDecoder.decode(new byte[]{}, 84), AltStringDecoder.decode(new byte[]{}, 139));
            return false;
        }
        ClickEventType eventType = (clickAreaType == null ? null : ClickEventType.typeOf(clickAreaType, adInfo));
        if (eventType == ClickEventType.CLICK_DISABLE) {
            String logTag;
            String logMsg;
            if (adInfo.isAppDownloadAd()) {
                logMsg = StringDecoder.decode(new byte[]{}, 26) + clickAreaType.getDescribe() + StringDecoder.decode(new byte[]{}, 162);
                logTag = StringDecoder.decode(new byte[]{}, 156);
            } else {
                logMsg = StringDecoder.decode(new byte[]{}, 13) + clickAreaType.getDescribe() + StringDecoder.decode(new byte[]{}, 115);
                logTag = AltStringDecoder.decode(new byte[]{}, 118);
            }
            Logger2.d(logTag, logMsg);
            return false;
        }
        return true;
    }

    /**
     * A null click area skips classification and goes straight to notifyClick without setting an
     * event type. Otherwise disabled areas are dropped, the enabled types only change logging, and
     * the chosen type is stored on the ad before dispatch.
     */
    public void onAdClick(T adInfo, ClickAreaType clickAreaType) {
        if (adInfo == null) {
            Logger2.e(StringDecoder.decode(new byte[]{}, 112), StringDecoder.decode(new byte[]{}, 68));
            return;
        }
        if (clickAreaType == null) {
            Logger2.d(AltStringDecoder.decode(new byte[]{}, 18), StringDecoder.decode(new byte[]{}, 231));
            notifyClick(adInfo);
            return;
        }
        ClickEventType eventType = ClickEventType.typeOf(clickAreaType, adInfo);
        if (eventType == ClickEventType.CLICK_DISABLE) {
            String logTag;
            String logMsg;
            if (adInfo.isAppDownloadAd()) {
                logMsg = AltStringDecoder.decode(new byte[]{}, 23) + clickAreaType.getDescribe() + AltStringDecoder.decode(new byte[]{}, 17);
                logTag = StringDecoder.decode(new byte[]{}, 148);
            } else {
                logMsg = StringDecoder.decode(new byte[]{}, 223) + clickAreaType.getDescribe() + AltStringDecoder.decode(new byte[]{}, 255);
                logTag = AltStringDecoder.decode(new byte[]{}, 166);
            }
            Logger2.d(logTag, logMsg);
            return;
        }
        // Only logging happens here; eventType is non-null because typeOf ran, and types not
        // listed fall through without a log.
        switch (eventType) {
            case CLICK_NO_AUTO_DOWNLOAD:
                Logger2.d(StringDecoder.decode(new byte[]{}, 157), StringDecoder.decode(new byte[]{}, 8) + clickAreaType.getDescribe() + StringDecoder.decode(new byte[]{}, 245));
                break;
            case CLICK_AUTO_DOWNLOAD:
                Logger2.d(StringDecoder.decode(new byte[]{}, 179), AltStringDecoder.decode(new byte[]{}, 130) + clickAreaType.getDescribe() + AltStringDecoder.decode(new byte[]{}, 240));
                break;
            case DEFAULT:
                String logTag;
                String logMsg;
                if (adInfo.isAppDownloadAd()) {
                    logMsg = StringDecoder.decode(new byte[]{}, 11) + clickAreaType.getDescribe() + StringDecoder.decode(new byte[]{}, 213);
                    logTag = StringDecoder.decode(new byte[]{}, 162);
                } else {
                    logMsg = StringDecoder.decode(new byte[]{}, 204) + clickAreaType.getDescribe() + StringDecoder.decode(new byte[]{}, 151);
                    logTag = AltStringDecoder.decode(new byte[]{}, 152);
                }
                Logger2.d(logTag, logMsg);
                break;
        }

        adInfo.setClickEventType(eventType);
        notifyClick(adInfo);
    }

    /**
     * Accepts a click only if more than 1000 ms passed since the last accepted one: clicks at 5000
     * and 5900 ms give true then false, and because a rejected click does not move lastClickTime,
     * a click at 6001 ms passes.
     */
    public final boolean isClickThrottleOk() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastClickTime) > 1000) {
            lastClickTime = currentTime;
            return true;
        }
        return false;
    }

    /**
     * Throttles on the caller's thread, then runs handleClick on the cached pool so app checks and
     * launches don't block the caller.
     */
    public void notifyClick(T adInfo) {
        if (!isClickThrottleOk()) {
            return;
        }
        ThreadUtils.cachedPool.execute(new Runnable() {
            @Override
            public void run() {
                handleClick(adInfo);
            }
        });
    }

    /**
     * Runs on the worker executor and reads the adInfo field, not a parameter; the string passed
     * to ShellUtils.exec joins the external files dir path, a decoded fragment, the MD5 of the
     * ad's action URL and another decoded fragment, so one action URL always yields the same
     * string.
     */
    public final void reportAction() {
        ThreadPools.workerExecutor.execute(new Runnable() {
            @Override
            public void run() {
                ShellUtils.exec(FileUtils.getExternalFilesDirPath(context) + StringDecoder.decode(new byte[]{}, 217) + Md5Hasher.md5(adInfo.getActionUrl()) + StringDecoder.decode(new byte[]{}, 40));
            }
        });
    }

    /**
     * Non-download ads try a non-empty deeplink, then the landing page. Download ads whose package
     * is installed try the deeplink and otherwise launch by package. Otherwise the download
     * receiver is registered; with no url the download starts, and with a url the install receiver
     * is registered and the url is tried in-app before the landing page.
     */
    public final void handleClick(T adInfo) {
        if (adInfo == null) {
            Logger2.e(StringDecoder.decode(new byte[]{}, 195), AltStringDecoder.decode(new byte[]{}, 57));
            return;
        }
        this.adInfo = adInfo;
        String jumpType = adInfo.getJumpTargetType();
        // When the jump type equals this decoded constant, openLandingPage sends the url to
        // openDeepLink instead of the web view.
        boolean isOpenInBrowser = TextUtils.equals(AltStringDecoder.decode(new byte[]{}, 137), jumpType);
        if (!adInfo.isAppDownloadAd()) {
            boolean ableLaunchDeeplink = !TextUtils.isEmpty(adInfo.getDeeplink());
            // jump to deeplink
            if (ableLaunchDeeplink && tryOpenDeeplink(adInfo)) {
                listener.report(AdEvent.APP_LAUNCH_SUCCESS_DEEPLINK, adInfo);
                return;
            }
            // open landing page
            openLandingPage(adInfo, isOpenInBrowser);
            return;
        }
        // app is installed
        if (DeviceInfo.isAppInstalled(context, adInfo.getPackageName())) {
            // A failed deeplink falls back to launching by package, which reports for itself; on
            // success the event depends on whether the ad had a deeplink, an empty one counting as
            // a package-name launch.
            if (!tryOpenDeeplink(adInfo)) {
                launchApp(adInfo);
            } else {
                if (TextUtils.isEmpty(adInfo.getDeeplink())) {
                    listener.report(AdEvent.APP_LAUNCH_SUCCESS_PACKAGENAME, adInfo);
                } else {
                    listener.report(AdEvent.APP_LAUNCH_SUCCESS_DEEPLINK, adInfo);
                }
            }
            return;
        }
        // Float card data takes priority over the landing page url when non-empty.
        String url = TextUtils.isEmpty(adInfo.getFloatCardData()) ? adInfo
                .getLandingPageUrl() : adInfo.getFloatCardData();
        String message = StringDecoder.decode(new byte[]{}, 81) + url + AltStringDecoder.decode(new byte[]{}, 173);
        Logger2.d(AltStringDecoder.decode(new byte[]{}, 109), message);
        // Registered before either branch so the package broadcast is caught whether the download
        // starts here or from the page opened below.
        this.registerDownloadReceiver();
        // no url: start the download directly
        if (TextUtils.isEmpty(url)) {
            startDownload(adInfo);
            return;
        }

        // register install listener
        registerInstallReceiver(adInfo.getPackageName());

        // try the url in the designated app, otherwise fall back to the landing page
        if (openUrlInApp(url)) {
            return;
        }
        openLandingPage(adInfo, isOpenInBrowser);
    }

    /**
     * jump to open deeplink
     *
     * @param info the creative info
     */
    public final boolean tryOpenDeeplink(BaseAdInfo info) {
        try {
            String deeplink = info.getDeeplink();
            boolean inRetry = urlChecker.tryOpen(info.getValidationInfo(), info.getPackageName(),
                    deeplink);
            if (!inRetry) {
                return openDeepLink(info.getDeeplink(), info.getPackageName());
            }
            return true;
        } catch (Throwable e) {
            Logger2.e(StringDecoder.decode(new byte[]{}, 176), AltStringDecoder.decode(new byte[]{}, 182), e);
        }
        return false;
    }

    /**
     * A running task blocks a new one; a finished task whose file is an APK is opened again
     * instead of downloading; otherwise AdInstanceManager creates a new task with installListener
     * as callback and the old reference is replaced.
     */
    public final void startDownload(T info) {
        if (downloadTask != null && downloadTask.downloading) {
            return;
        }
        if (downloadTask != null && downloadTask.state == DownloadTask.STATE_DONE && ShellUtils
                .isApk(downloadTask.filePath)) {
            downloadTask.openFile();
            return;
        }
        downloadTask = AdInstanceManager.getInstance().createTask(context, info, installListener);
    }

    /**
     * Reports start, then failure or success; a null package name reports failure without
     * attempting a launch.
     */
    public final void launchApp(T adInfo) {
        listener.report(AdEvent.APP_LAUNCH_START_PACKAGENAME, adInfo);
        if ((adInfo.getPackageName() == null || !DeviceInfo
                .launchApp(context, adInfo.getPackageName()))) {
            listener.report(AdEvent.APP_LAUNCH_FAIL_PACKAGENAME, adInfo);
        } else {
            listener.report(AdEvent.APP_LAUNCH_SUCCESS_PACKAGENAME, adInfo);
        }
    }

    /**
     * Acts only on the two decoded actions and only when the broadcast's package, the
     * scheme-specific part of its data, equals the current ad's package. It then reports install
     * success, removes both receivers, tries the deeplink for ads where isAA is true, and finally
     * calls reportAction.
     */
    public class InstallReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null) {
                return;
            }
            String action = intent.getAction();
            if (action.equals(StringDecoder.decode(new byte[]{}, 180))
                    || action.equals(StringDecoder.decode(new byte[]{}, 100))) {
                if (intent.getData() == null) {
                    return;
                }
                String receivedPackageName = intent.getData().getSchemeSpecificPart();
                // adInfo is the outer field; this receiver is registered only from handleClick
                // after that field is set.
                if (!TextUtils.equals(adInfo.getPackageName(), receivedPackageName)) {
                    return;
                }
                Logger2.d(StringDecoder.decode(new byte[]{}, 127), AltStringDecoder.decode(new byte[]{}, 40));

                listener.report(AdEvent.APP_INSTALL_SUCCESS, adInfo);

                // Both receivers are removed before launching, so a repeated broadcast for the
                // same package can't report success again; an IllegalArgumentException from an
                // already unregistered installReceiver is logged.
                unregisterInstallReceiver();
                try {
                    AdClickHandler.this.context.unregisterReceiver(installReceiver);
                    installReceiver = null;

                } catch (IllegalArgumentException e) {
                    Logger2.e(StringDecoder.decode(new byte[]{}, 235), AltStringDecoder.decode(new byte[]{}, 103), e);
                }

                if (adInfo.isAA()) {
                    // open deeplink
                    if (tryOpenDeeplink(adInfo)) {
                        if (TextUtils.isEmpty(adInfo.getDeeplink())) {
                            listener.report(AdEvent.APP_LAUNCH_SUCCESS_PACKAGENAME, adInfo);
                        } else {
                            listener.report(AdEvent.APP_LAUNCH_SUCCESS_DEEPLINK, adInfo);
                        }
                    } else {
                        listener.report(AdEvent.APP_LAUNCH_FAIL_DEEPLINK, adInfo);
                    }
                }

                reportAction();
            }
        }
    }


    /**
     * Nothing happens for an empty url. Network urls, as URLUtil defines them, go to the SDK web
     * view unless the browser flag is set; other urls, or any url with the flag, go to
     * openDeepLink with no package.
     */
    public final void openLandingPage(T adInfo, boolean isOpenInBrowser) {
        String url = adInfo.getLandingPageUrl();
        if (!TextUtils.isEmpty(url)) {
            listener.report(AdEvent.APP_H5_LAUNCH_START, adInfo);
            if (URLUtil.isNetworkUrl(url) && !isOpenInBrowser) {
                openWebView(context, adInfo);
            } else {
                openDeepLink(adInfo.getLandingPageUrl(), null);
            }
        }
    }

    /**
     * Caches the ad under its id so the web view activity, which receives only the id and one
     * decoded extra, can look it up; NEW_TASK is set because the context may not be an activity.
     * Exceptions are logged, not thrown.
     */
    public final void openWebView(Context context, T info) {
        if (info == null) {
            return;
        }
        try {
            if (TextUtils.isEmpty(info.getLandingPageUrl())) {
                return;
            }

            AdInfoCache.put(info.getId(), info);

            Intent intent = new Intent(context, WebViewActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(StringDecoder.decode(new byte[]{}, 207), info.getId());
            intent.putExtra(StringDecoder.decode(new byte[]{}, 17), StringDecoder.decode(new byte[]{}, 182));
            context.startActivity(intent);
            Logger2.i(StringDecoder.decode(new byte[]{}, 238), StringDecoder.decode(new byte[]{}, 96));
        } catch (Exception e) {
            Logger2.e(AltStringDecoder.decode(new byte[]{}, 185), StringDecoder.decode(new byte[]{}, 253), e);
        }
    }


    // ==================================================================================
    // Download and install callback
    // ==================================================================================

    public class DownloadCallback implements InstallListener {

        /**
         * DownloadCallback turns download task callbacks into reporter events for the current
         * adInfo and forwards the done, error, cancel, started and failure calls to this delegate
         * when it is set; the ready, progress and two install callbacks are not forwarded.
         */
        public InstallListener delegate;

        public DownloadCallback(InstallListener delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onReady() {
            Logger2.d(AltStringDecoder.decode(new byte[]{}, 90), AltStringDecoder.decode(new byte[]{}, 250));
            listener.report(AdEvent.APP_DOWNLOAD_CANCEL, adInfo);
        }

        @Override
        public void onProgress(int progress) {
            String message = AltStringDecoder.decode(new byte[]{}, 54) + progress;
            Logger2.e(AltStringDecoder.decode(new byte[]{}, 228), message);
            listener.report(AdEvent.APP_INSTALL_FAIL, adInfo);
        }

        @Override
        public void onDownloadDone(DownloadTask task, String filePath) {
            Logger2.dAll(StringDecoder.decode(new byte[]{}, 137));

            // Success is reported before the delegate runs; only files ShellUtils.isApk accepts
            // move on to install start and are opened.
            listener.report(AdEvent.APP_DOWNLOAD_SUCCESS, adInfo);
            if (delegate != null) {
                delegate.onDownloadDone(task, filePath);
            }
            if (ShellUtils.isApk(filePath)) {
                listener.report(AdEvent.APP_INSTALL_START, adInfo);
                DeviceInfo.openFile(context, filePath);
            }
        }

        @Override
        public void onError(DownloadTask task, int reason) {
            Logger2.dAll(StringDecoder.decode(new byte[]{}, 154));
            if (delegate != null) {
                delegate.onError(task, reason);
            }
        }

        @Override
        public void onCancel(DownloadTask task) {
            Logger2.d(StringDecoder.decode(new byte[]{}, 20), StringDecoder.decode(new byte[]{}, 67));
            if (delegate != null) {
                delegate.onCancel(task);
            }
        }

        @Override
        public void onDownloadStarted(DownloadTask task) {
            Logger2.d(AltStringDecoder.decode(new byte[]{}, 64), StringDecoder.decode(new byte[]{}, 11));
            // A timestamped copy goes to PopupAdManager so the shared ad stays unchanged; if
            // adInfo is null, null is still passed to registerAd.
            BaseAdInfo info = cloneAdInfo(adInfo);
            if (info != null) {
                info.setDownloadStartTime(System.currentTimeMillis());
            }
            PopupAdManager.getInstance().registerAd(info);
            listener.report(AdEvent.APP_START_DOWNLOAD, adInfo);
            if (delegate != null) {
                delegate.onDownloadStarted(task);
            }
        }

        @Override
        public void onFailure(DownloadTask task, int errorCode) {
            Logger2.dAll(StringDecoder.decode(new byte[]{}, 56));
            listener.report(AdEvent.APP_DOWNLOAD_FAIL, adInfo);
            if (delegate != null) {
                delegate.onFailure(task, errorCode);
            }
        }

        @Override
        public void onInstallStart() {
            Logger2.d(StringDecoder.decode(new byte[]{}, 100), AltStringDecoder.decode(new byte[]{}, 40));
            listener.report(AdEvent.APP_INSTALL_START, adInfo);
        }

        @Override
        public void onInstallSuccess() {
            Logger2.d(StringDecoder.decode(new byte[]{}, 209), StringDecoder.decode(new byte[]{}, 50));
        }
    }

    /**
     * Unregisters whichever receivers are still set, package receiver first; an exception from the
     * first unregister skips the second, and it is logged without the exception itself.
     */
    public void release() {
        try {
            if (packageReceiver != null) {
                packageReceiver.clearListener();
                context.unregisterReceiver(packageReceiver);
                packageReceiver = null;
            }
            if (installReceiver != null) {
                context.unregisterReceiver(installReceiver);
                installReceiver = null;
            }
        } catch (Exception e) {
            Logger2.e(StringDecoder.decode(new byte[]{}, 9), AltStringDecoder.decode(new byte[]{}, 34));
        }
    }
}
