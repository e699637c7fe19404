package app.init.tasks;

import android.app.Application;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import app.common.util.ActivityTracker;
import app.device.KvStore;
import app.device.PrefsStore;

/**
 * The tasks that run once the application context is known: the stores open, activities are tracked and the
 * background work starts.
 */
public final class InitTaskManager {
    private InitTaskManager() {
    }

    public static void initAll(Application application) {
        KvStore.init(application);
        PrefsStore.init(application);
        application.registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
        try {
            WorkManager.initialize(application, new Configuration.Builder().build());
        } catch (IllegalStateException alreadyInitialized) {
            // a second start in the same process keeps the first WorkManager
        }
    }
}
