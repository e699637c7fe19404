package app.core2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.lang.ref.WeakReference;

import app.common.util.AppContext;
import app.crashreport.RemoteConfig;

/**
 * The SDK core: the application it runs in, the activity in front and whether the SDK is initialised.
 */
public final class AdSdkManager {
    private static final AdSdkManager INSTANCE = new AdSdkManager();
    private Application application;
    private WeakReference<Activity> currentActivity = new WeakReference<>(null);
    private volatile boolean initialized;
    private volatile boolean loaded;
    private boolean debugMode;
    private boolean verboseLog;

    public static AdSdkManager sharedInstance() {
        return INSTANCE;
    }

    public static AdSdkManager getInstance() {
        return INSTANCE;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public void setVerboseLog(boolean verboseLog) {
        this.verboseLog = verboseLog;
    }

    public void applicationAttachBaseContext(Application application, Context base) {
        this.application = application;
    }

    public void applicationOnCreate(Application application) {
        this.application = application;
        AppContext.init(application);
    }

    public void activityOnCreate(Activity activity) {
        updateActivity(activity);
    }

    public void activityOnResume(Activity activity) {
        updateActivity(activity);
    }

    public void activityOnPause(Activity activity) {
    }

    public void updateActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    public void init() {
        initialized = true;
    }

    public Context getContext() {
        return application;
    }

    public Activity getCurrentActivity() {
        return currentActivity.get();
    }

    public Activity getActivity() {
        return getCurrentActivity();
    }

    public RemoteConfig getRemoteConfig() {
        return RemoteConfig.obtainInstance();
    }

    /** What the debug panel shows: the app, the activity in front and the SDK's state. */
    public String getDebugInfo() {
        return "package=" + (application == null ? null : application.getPackageName())
                + " activity=" + getCurrentActivity() + " initialized=" + initialized + " loaded=" + loaded
                + " debug=" + debugMode + " verbose=" + verboseLog;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /** Whether the app's native library has been loaded (its native calls are made only then). */
    public boolean isLoaded() {
        return loaded;
    }

    public void markLoaded() {
        loaded = true;
    }
}
