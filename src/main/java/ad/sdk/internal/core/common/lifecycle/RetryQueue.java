package ad.sdk.internal.core.common.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.concurrent.CopyOnWriteArrayList;

import app.common.util.AppContext;

/** Tracks whether the app is in the foreground and tells its listeners when that changes. */
public class RetryQueue implements Application.ActivityLifecycleCallbacks {
    private static RetryQueue instance;
    private final CopyOnWriteArrayList<AppStateListener> listeners = new CopyOnWriteArrayList<>();
    private int started;

    public static synchronized RetryQueue getInstance() {
        if (instance == null) {
            instance = new RetryQueue();
            Application app = AppContext.getApplication();
            if (app != null) {
                app.registerActivityLifecycleCallbacks(instance);
            }
        }
        return instance;
    }

    public void register(AppStateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(AppStateListener listener) {
        listeners.remove(listener);
    }

    private void notifyState(boolean background) {
        for (AppStateListener listener : listeners) {
            listener.dismissIfNeeded(background);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (started++ == 0) {
            notifyState(false);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started > 0 && --started == 0) {
            notifyState(true);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
