package app.init.tasks;

import android.app.Application;

import app.common.util.ActivityTracker;
import app.device.KvStore;
import app.device.PrefsStore;

/**
 * The tasks that run once the application context is known: the stores open and activities are tracked.
 */
public final class InitTaskManager {
    private InitTaskManager() {
    }

    public static void initAll(Application application) {
        KvStore.init(application);
        PrefsStore.init(application);
        application.registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
    }
}
