/*
 * Holds process-wide static state: the application context, feature flags, a main-thread handler,
 * a lazily started background handler and a per-process random id. init must run before
 * getAppContext, getApplication or getIoHandler, because each of these throws
 * IllegalStateException through checkInitialized otherwise. The tracking and debug setters also
 * notify other components by broadcast, and the debug setter also switches the logger on or off.
 */
package app.common.util;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import app.init.tasks.InitTaskManager;
import ads.analytics.tracking.BroadcastSender;
import app.device.identity.DeviceInfo;

import app.strings.TextDecoder;

import java.util.UUID;

public final class AppContext {

    public static Context appContext;
    public static boolean trackingEnabled;
    public static boolean preloadEnabled = true;
    public static boolean debugEnabled;
    /**
     * Created at class load against the main looper, so it posts to the main thread no matter
     * which thread first touches this class.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    public static Handler ioHandler;
    public static String uuid;

    public static Context getAppContext() {
        checkInitialized();
        return appContext;
    }

    public static Application getApplication() {
        checkInitialized();
        return (Application) (appContext instanceof Application
                ? appContext
                : appContext.getApplicationContext());
    }

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static String getUuid() {
        return uuid;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void checkInitialized() {
        if (appContext == null) {
            throw new IllegalStateException(TextDecoder.decode(new byte[]{}, 222));
        }
    }

    public static void init(Context context) {
        // Only the first context given is kept, and later calls cannot replace it. A context that
        // is not an Application is passed through DeviceInfo.getAppContext instead.
        if (appContext == null) {
            appContext = context instanceof Application
                    ? context
                    : DeviceInfo.getAppContext(context);
        }

        // Generated only while empty, so the id stays the same for the life of the process.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
        }

        // Runs on every init call, not just the first, whenever the stored context is an
        // Application.
        if (appContext instanceof Application) {
            InitTaskManager.initAll((Application) appContext);
        }
    }

    public static boolean isTrackingEnabled() {
        return trackingEnabled;
    }

    public static void setTrackingEnabled(boolean trackingEnabled) {
        AppContext.trackingEnabled = trackingEnabled;
        BroadcastSender.sendModeBroadcast(trackingEnabled);
    }

    public static boolean isPreloadEnabled() {
        return preloadEnabled;
    }

    public static void setPreloadEnabled(boolean preloadEnabled) {
        AppContext.preloadEnabled = preloadEnabled;
    }

    public static void setDebugEnabled(boolean debugEnabled) {
        AppContext.debugEnabled = debugEnabled;
        app.log.Logger2.getInstance().setEnabled(debugEnabled);
        BroadcastSender.sendStateBroadcast(debugEnabled);
    }

    public static Handler getIoHandler() {
        checkInitialized();
        // Double-checked locking creates the thread and handler only once, and later calls return
        // the same handler.
        if (ioHandler == null) {
            synchronized (AppContext.class) {
                if (ioHandler == null) {
                    String threadName = TextDecoder.decode(new byte[]{}, 202) + appContext.getPackageName();
                    HandlerThread thread = new HandlerThread(threadName);
                    if (!thread.isAlive()) {
                        thread.start();
                    }
                    // HandlerThread.getLooper blocks until the started thread has prepared its
                    // looper.
                    ioHandler = new Handler(thread.getLooper());
                }
            }
        }
        return ioHandler;
    }

}
