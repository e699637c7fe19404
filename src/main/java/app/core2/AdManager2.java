/*
 * Static hub that passes Android application and activity lifecycle events to the services listed
 * in ServiceRegistry and to the hub objects held in AdTaskRegistry. initBaseContext and
 * initApplication each run once behind their flags, and initApplication registers activity
 * callbacks that feed the handleActivity methods. Create, resume, pause and destroy events are
 * dropped until init3 sets initialized, except that a resume seen earlier is kept in
 * currentActivity and replayed by init3 as a create followed by a resume. Those four handlers also
 * skip activities whose local class name matches the filter list read from an asset JSON. Several
 * hub calls happen only in the main process.
 */
package app.core2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.multidex.MultiDex;

import com.events.EventReporter;
import com.welnofen.ServiceRegistry;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;

import analytics.report.ReportManager;
import app.cache.DiskCache;
import app.config.AdConfig;
import app.core.api.service.AppContext;
import app.device.AssetReader;
import app.device.LogUtils;
import app.device.ProcessNameUtil;
import app.lifecycle.AppLifecycle;
import app.sdk.core.base.modules.AdServiceApi;
import app.sdk.core.base.service.analytics.AnalyticsService;
import app.log.Logger2;
import app.sdk.core.base.modules.AdTaskRegistry;
import app.sdk.core.base.modules.SdkCore;
import app.work.tasks.CompletionCallback;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state is static and set by the entry points below, so the class is never instantiated and
 * its methods can be called from anywhere once the registries are filled.
 */
public final class AdManager2 {
    /**
     * Set at the start of initApplication, before any of its work, so a second call returns at
     * once even if the first one threw partway.
     */
    public static boolean applicationCreated = false;
    /**
     * Set before MultiDex and the other steps in initBaseContext run, so that method runs at most
     * once per process.
     */
    public static boolean baseContextAttached = false;
    /**
     * Gates the create, resume, pause and destroy handlers; only init3 sets it, and nothing shown
     * resets it.
     */
    public static boolean initialized = false;
    /**
     * Stored by init3, possibly as null; startSdk reads it to decide whether hubTwo is started.
     */
    public static ConfigCipher config;
    // Activity resumed before initialization, replayed once init3 runs
    public static Activity currentActivity;
    /**
     * Stays null until loadFilterList finds its key; while null, shouldHandleActivity lets every
     * activity through.
     */
    public static JSONArray activityFilters;

    /**
     * Reached from init3 directly when hubSeven is null, or later through launch when hubSeven
     * reports completion. hubTwo starts only when a config exists and has analytics enabled, while
     * hubThree starts whenever it is registered.
     */
    public static void startSdk(Context context) {
        AdSdkManager.sharedInstance().setDebugMode(true);
        // Core modules are set up before any hub is started, so the hubs can rely on the cache and
        // report manager.
        initCoreModules(context);
        if (config != null && config.isAnalyticsEnabled()) {
            if (AdTaskRegistry.hubTwo != null) {
                AdTaskRegistry.hubTwo.onSdkStart(context);
            }
        }

        if (AdTaskRegistry.hubThree != null) {
            AdTaskRegistry.hubThree.onSdkStart(context);
        }
    }

    /**
     * Reads a text asset whose name comes from StringDecoder2 and takes one array from it. If the
     * key is missing or the JSON fails to parse, the exception is printed and activityFilters
     * keeps whatever value it had.
     */
    public static void loadFilterList(Context context) {
        String jsonStr = AssetReader.readAssetText(StringDecoder2.decode(new byte[]{}, 234),
                context);
        try {
            JSONObject object = new JSONObject(jsonStr);
            if (object.has(StringDecoder2.decode(new byte[]{}, 21))) {
                activityFilters = object.getJSONArray(StringDecoder.decode(new byte[]{}, 106));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls onDestroy on each registered hub in a fixed order; hubSeven and the ServiceRegistry
     * services receive no call here.
     */
    public static void dispatchOnDestroy() {
        if (AdTaskRegistry.hubOne != null) {
            AdTaskRegistry.hubOne.onDestroy();
        }
        if (AdTaskRegistry.hubTwo != null) {
            AdTaskRegistry.hubTwo.onDestroy();
        }
        if (AdTaskRegistry.hubThree != null) {
            AdTaskRegistry.hubThree.onDestroy();
        }
        if (AdTaskRegistry.hubFour != null) {
            AdTaskRegistry.hubFour.onDestroy();
        }
        if (AdTaskRegistry.activityListener != null) {
            AdTaskRegistry.activityListener.onDestroy();
        }
        if (AdTaskRegistry.hubFive != null) {
            AdTaskRegistry.hubFive.onDestroy();
        }
        if (AdTaskRegistry.hubSix != null) {
            AdTaskRegistry.hubSix.onDestroy();
        }
    }

    /**
     * Used as the completion callback target that init3 gives to hubSeven, so the rest of the SDK
     * start waits for hubSeven.
     */
    public static void launch(Context context) {
        startSdk(context);
    }

    /**
     * Runs from Application.attachBaseContext; the flag check makes later calls no-ops.
     */
    public static void initBaseContext(Application application, Context base) {
        if (baseContextAttached) {
            return;
        }
        baseContextAttached = true;
        // MultiDex is installed first so that classes in secondary dex files can be loaded before
        // the SDK, services and hubs below are touched.
        MultiDex.install(base);
        AdSdkManager.sharedInstance().applicationAttachBaseContext(application,
                base);
        for (AppContext service : services(AppContext.class)) {
            service.onAppAttachBaseContext(application, base);
        }
        for (AnalyticsService service : services(AnalyticsService.class)) {
            service.onAttachBaseContext(application, base);
        }
        SdkCore.instance.init(application);

        if (AdTaskRegistry.hubOne != null) {
            AdTaskRegistry.hubOne.onBaseContextAttached(application,
                    base);
        }

        // hubOne, activityListener and hubSix get this event in every process, while hubTwo,
        // hubThree and hubFour get it only in the main process.
        if (ProcessNameUtil.isMainProcess(application)) {
            if (AdTaskRegistry.hubTwo != null) {
                AdTaskRegistry.hubTwo.onBaseContextAttached(application,
                        base);
            }
            if (AdTaskRegistry.hubThree != null) {
                AdTaskRegistry.hubThree.onBaseContextAttached(application,
                        base);
            }
            if (AdTaskRegistry.hubFour != null) {
                AdTaskRegistry.hubFour.onBaseContextAttached(application,
                        base);
            }

            // Main-process log level here is 0; initApplication later sets it to 1.
            FeedAdController.setLogLevel(0);
        }

        if (AdTaskRegistry.activityListener != null) {
            AdTaskRegistry.activityListener.onBaseContextAttached(application,
                    base);
        }
        if (AdTaskRegistry.hubSix != null) {
            AdTaskRegistry.hubSix.onBaseContextAttached(application,
                    base);
        }
    }

    /**
     * Returns early before init3, for a null activity, or when the filter list excludes it.
     * Otherwise the event goes to AdSdkManager, then to the three service groups, then to the hubs
     * in the same order the other handlers use.
     */
    public static void handleActivityPause(Activity cls) {
        if (!initialized) {
            return;
        }
        if (cls == null) {
            return;
        }
        if (!shouldHandleActivity(cls.getLocalClassName())) {
            return;
        }

        AdSdkManager.sharedInstance().activityOnPause(cls);
        for (AppContext service : services(AppContext.class)) {
            service.onActivityPause(cls);
        }
        for (AppLifecycle service : services(AppLifecycle.class)) {
            service.onActivityPause(cls);
        }
        for (AnalyticsService service : services(AnalyticsService.class)) {
            service.onActivityPause(cls);
        }
        if (AdTaskRegistry.hubOne != null) {
            AdTaskRegistry.hubOne.onActivityPause(cls);
        }

        if (AdTaskRegistry.hubTwo != null) {
            AdTaskRegistry.hubTwo.onActivityPause(cls);
        }
        if (AdTaskRegistry.hubThree != null) {
            AdTaskRegistry.hubThree.onActivityPause(cls);
        }
        if (AdTaskRegistry.hubFour != null) {
            AdTaskRegistry.hubFour.onActivityPause(cls);
        }
        if (AdTaskRegistry.activityListener != null) {
            AdTaskRegistry.activityListener.onActivityPause(cls);
        }
        if (AdTaskRegistry.hubFive != null) {
            AdTaskRegistry.hubFive.onActivityPause(cls);
        }

        if (AdTaskRegistry.hubSix != null) {
            AdTaskRegistry.hubSix.onActivityPause(cls);
        }
    }

    /**
     * Not gated by initialized or the filter list; only activityListener receives the intent.
     */
    public static void handleNewIntent(Activity activity, Intent intent) {

        if (AdTaskRegistry.activityListener != null) {
            AdTaskRegistry.activityListener.onNewIntent(intent);
        }
    }

    /**
     * Runs from Application.onCreate. Order matters: the SDK manager and services are created
     * first, AdConfig is loaded before any hub sees the event, and the filter list is loaded
     * before activity callbacks are registered, so the first activity checked already sees the
     * filters.
     */
    public static void initApplication(Application application) {
        if (applicationCreated) {
            return;
        }
        applicationCreated = true;
        String logMsg=StringDecoder.decode(new byte[]{}, 175) + application;
        LogUtils.logInfo(StringDecoder2.decode(new byte[]{}, 182), logMsg);
        AdSdkManager.sharedInstance().applicationOnCreate(application);
        DataSDK.application = application;
        for (AppContext service : services(AppContext.class)) {
            service.onInitialize();
            service.onAppCreate(application);
        }
        for (AppLifecycle service : services(AppLifecycle.class)) {
            service.preload();
        }
        for (AnalyticsService service : services(AnalyticsService.class)) {
            service.warmUp();
            service.onApplicationCreate(application);
        }
        // Each pass overwrites adService, so with several registrations the last one in registry
        // order is kept.
        for (AdServiceApi service : services(AdServiceApi.class)) {
            AdTaskRegistry.adService = service;
        }
        AdConfig.getInstance().loadConfig(application);
        
        if (AdTaskRegistry.hubOne != null) {
            AdTaskRegistry.hubOne.onApplicationCreate(application);
        }
        // Only hubTwo and hubThree are limited to the main process; hubOne, hubFour,
        // activityListener, hubSix and hubSeven run in every process.
        if (ProcessNameUtil.isMainProcess(application)) {
            if (AdTaskRegistry.hubTwo != null) {
                AdTaskRegistry.hubTwo.onApplicationCreate(application);
            }
            if (AdTaskRegistry.hubThree != null) {
                AdTaskRegistry.hubThree.onApplicationCreate(application);
            }

            FeedAdController.setLogLevel(1);
        }

        if (AdTaskRegistry.hubFour != null) {
            AdTaskRegistry.hubFour.onApplicationCreate(application);
        }

        if (AdTaskRegistry.activityListener != null) {
            AdTaskRegistry.activityListener.onApplicationCreate(application);
        }


        if (AdTaskRegistry.hubSix != null) {
            AdTaskRegistry.hubSix.onApplicationCreate(application);
        }

        if (AdTaskRegistry.hubSeven != null) {
            AdTaskRegistry.hubSeven.onApplicationCreate(application);
        }

        loadFilterList(application);

        // Only create, destroy, pause and resume are routed; started, stopped and save-state
        // callbacks do nothing.
        application.registerActivityLifecycleCallbacks(
                new Application.ActivityLifecycleCallbacks() {
                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                        handleActivityCreate(activity);
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        handleActivityDestroy(activity);
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                        handleActivityPause(activity);
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        handleActivityResume(activity);
                    }

                    @Override
                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    }

                    @Override
                    public void onActivityStarted(Activity activity) {
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                    }
                }
        );
    }

    /**
     * Before init3 the activity is remembered instead of being dispatched. Each early resume
     * overwrites the previous one, and a null activity also clears it, so only the latest is
     * replayed.
     */
    public static void handleActivityResume(Activity cls) {
        if (!initialized) {
            currentActivity = cls;
            return;
        }
        if (cls == null) {
            return;
        }
        if (!shouldHandleActivity(cls.getLocalClassName())) {
            return;
        }

        AdSdkManager.sharedInstance().activityOnResume(cls);
        for (AppContext service : services(AppContext.class)) {
            service.onActivityResume(cls);
        }
        for (AppLifecycle service : services(AppLifecycle.class)) {
            service.onActivityResume(cls);
        }
        for (AnalyticsService service : services(AnalyticsService.class)) {
            service.onActivityResume(cls);
        }
        if (AdTaskRegistry.hubOne != null) {
            AdTaskRegistry.hubOne.onActivityResume(cls);
        }

        if (AdTaskRegistry.hubTwo != null) {
            AdTaskRegistry.hubTwo.onActivityResume(cls);
        }
        if (AdTaskRegistry.hubThree != null) {
            AdTaskRegistry.hubThree.onActivityResume(cls);
        }
        if (AdTaskRegistry.hubFour != null) {
            AdTaskRegistry.hubFour.onActivityResume(cls);
        }
        if (AdTaskRegistry.activityListener != null) {
            AdTaskRegistry.activityListener.onActivityResume(cls);
        }
        if (AdTaskRegistry.hubFive != null) {
            AdTaskRegistry.hubFive.onActivityResume(cls);
        }

        if (AdTaskRegistry.hubSix != null) {
            AdTaskRegistry.hubSix.onActivityResume(cls);
        }
        
    }

    /**
     * Empty; no callback routes here.
     */
    public static void handleActivityStart(Activity cls) {

    }
    
    /**
     * Same gating and dispatch order as handleActivityPause, calling onActivityCreate instead.
     */
    public static void handleActivityCreate(Activity cls) {
        if (!initialized) {
            return;
        }
        if (cls == null) {
            return;
        }
        if (!shouldHandleActivity(cls.getLocalClassName())) {
            return;
        }

        AdSdkManager.sharedInstance().activityOnCreate(cls);
        for (AppContext service : services(AppContext.class)) {
            service.onActivityCreate(cls);
        }
        for (AppLifecycle service : services(AppLifecycle.class)) {
            service.onActivityCreate(cls);
        }
        for (AnalyticsService service : services(AnalyticsService.class)) {
            service.onActivityCreate(cls);
        }
        if (AdTaskRegistry.hubOne != null) {
            AdTaskRegistry.hubOne.onActivityCreate(cls);
        }

        if (AdTaskRegistry.hubTwo != null) {
            AdTaskRegistry.hubTwo.onActivityCreate(cls);
        }
        if (AdTaskRegistry.hubThree != null) {
            AdTaskRegistry.hubThree.onActivityCreate(cls);
        }
        if (AdTaskRegistry.hubFour != null) {
            AdTaskRegistry.hubFour.onActivityCreate(cls);
        }
        if (AdTaskRegistry.activityListener != null) {
            AdTaskRegistry.activityListener.onActivityCreate(cls);
        }
        if (AdTaskRegistry.hubFive != null) {
            AdTaskRegistry.hubFive.onActivityCreate(cls);
        }

        if (AdTaskRegistry.hubSix != null) {
            AdTaskRegistry.hubSix.onActivityCreate(cls);
        }
    }

    /**
     * Empty; onActivityStopped in the registered callbacks does nothing.
     */
    public static void handleActivityStop(Activity cls) {
    }

    /**
     * Runs on every startSdk call, including each time hubSeven's completion callback fires.
     */
    public static void initCoreModules(Context context) {
        LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 32),
                StringDecoder.decode(new byte[]{}, 200));
        EventReporter.checkInitialized();
        DiskCache.init(context);
        ReportManager.getInstance().init(context);
    }

    /**
     * Reaches only hubOne, hubTwo and the AppContext services. The hubs are called before the
     * services, the reverse of the order in the other handlers.
     */
    public static void handleActivityDestroy(Activity cls) {
        if (!initialized) {
            return;
        }
        if (cls == null) {
            return;
        }
        if (!shouldHandleActivity(cls.getLocalClassName())) {
            return;
        }

        if (AdTaskRegistry.hubOne != null) {
            AdTaskRegistry.hubOne.onActivityDestroy(cls);
        }

        if (AdTaskRegistry.hubTwo != null) {
            AdTaskRegistry.hubTwo.onActivityDestroy(cls);
        }
        for (AppContext service : services(AppContext.class)) {
            service.onActivityDestroy(cls);
        }
    }

    /** The @ServiceImpl services that ServiceRegistry lists for the type. */
    public static <T> List<T> services(Class<T> type) {
        List<T> found = new ArrayList<>();
        SparseArray<Object> registered = ServiceRegistry.services.get(type);
        // The null check sits in the loop condition, so a type with no registrations gives an
        // empty list. type.cast throws ClassCastException for an entry of another type. Entries
        // come back in SparseArray key order, which is ascending.
        for (int i = 0; registered != null && i < registered.size(); i++) {
            found.add(type.cast(registered.valueAt(i)));
        }
        return found;
    }

    /**
     * Runs once; a second call returns at once. A null configCipher is accepted, which leaves the
     * log flags untouched and makes startSdk skip hubTwo.
     */
    public static void init3(Context context, ConfigCipher configCipher) {
        if (initialized) {
            return;
        }
        // config is stored before the flag is set and before any hub runs, so startSdk, whether
        // called directly or through the callback, sees it.
        config = configCipher;
        initialized = true;

        if (config != null) {
            Logger2.getInstance().setEnabled(config.isDebugMode());
            AdSdkManager.sharedInstance().setVerboseLog(config.isDebugMode());
        }

        // The activity that resumed early is passed to AdSdkManager before its init runs.
        if (currentActivity != null) {
            AdSdkManager.sharedInstance().updateActivity(currentActivity);
        }
        AdSdkManager.sharedInstance().init();
        for (AppContext service : services(AppContext.class)) {
            service.onInit(context);
        }
        for (AppLifecycle service : services(AppLifecycle.class)) {
            service.initSdk(context);
        }
        for (AnalyticsService service : services(AnalyticsService.class)) {
            service.init2(context);
        }
        if (AdTaskRegistry.hubOne != null) {
            AdTaskRegistry.hubOne.onSdkStart(context);
        }
        // With hubSeven registered, startSdk waits until hubSeven calls onComplete, which goes
        // through launch. Without it, startSdk runs right away. In both cases hubFour, hubFive,
        // hubSix and activityListener start next without waiting.
        if (AdTaskRegistry.hubSeven != null) {
            AdTaskRegistry.hubSeven.setCompletionCallback(new CompletionCallback() {
                @Override
                public void onComplete() {
                    launch(context);
                }
            });
            AdTaskRegistry.hubSeven.onSdkStart(context);
        } else {
            startSdk(context);
        }
        if (AdTaskRegistry.hubFour != null) {
            AdTaskRegistry.hubFour.onSdkStart(context);
        }
        if (AdTaskRegistry.hubFive != null) {
            AdTaskRegistry.hubFive.onSdkStart(context);
        }
        if (AdTaskRegistry.hubSix != null) {
            AdTaskRegistry.hubSix.onSdkStart(context);
        }
        if (AdTaskRegistry.activityListener != null) {
            AdTaskRegistry.activityListener.onSdkStart(context);
        }

        // initialized is already true, so these calls dispatch normally through the filter check
        // instead of storing the activity again. Clearing the field afterwards keeps the replay to
        // a single run.
        if (currentActivity != null) {
            handleActivityCreate(currentActivity);
            handleActivityResume(currentActivity);
            currentActivity = null;
        }
    }

    // Returns false when the activity name matches an entry of the filter list
    public static boolean shouldHandleActivity(String activityName) {
        String prefix = StringDecoder.decode(new byte[]{}, 116);
        LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 225),
                prefix+activityName);
        String activity = activityName;
        if (!TextUtils.isEmpty(activityName) && activityFilters != null) {

            for (int i = 0; i < activityFilters.length(); i++) {
                try {
                    // Lowercasing again on every pass leaves the value unchanged after the first
                    // pass.
                    activity = activity.toLowerCase();
                    String filter = activityFilters.getString(i).toLowerCase();
                    if (!TextUtils.isEmpty(filter) && (activity.contains(filter) || filter.contains(activity))) {
                        LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 10), StringDecoder2.decode(new byte[]{}, 39)+activity);
                        return false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // If the loop ran, the logged name is the lowercased one.
        String logMsg=StringDecoder2.decode(new byte[]{}, 183)+activity;
        LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 106), logMsg);
        return true;
    }

    /**
     * Empty; onActivitySaveInstanceState in the registered callbacks does nothing.
     */
    public static void handleActivitySaveState(Activity activity) {
    }

    /**
     * Not gated by initialized or the filter list; activityListener gets the result before
     * hubFour.
     */
    public static void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (AdTaskRegistry.activityListener != null) {
            AdTaskRegistry.activityListener.onActivityResult(activity, requestCode, resultCode, data);
        }
        if (AdTaskRegistry.hubFour != null) {
            AdTaskRegistry.hubFour.onActivityResult(activity, requestCode, resultCode, data);
        }
    }


}
