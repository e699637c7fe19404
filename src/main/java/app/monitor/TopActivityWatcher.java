package app.monitor;

import android.app.Activity;

import java.util.concurrent.Future;

import app.core2.AdSdkManager;
import app.device.LogUtils;

/**
 * A repeated task that logs the activity in front while a sign-in runs; the task it runs under is handed in and
 * stopped with it. A new task replaces (and cancels) the one before.
 */
public class TopActivityWatcher implements Runnable {
    private Future task;

    @Override
    public void run() {
        Activity activity = AdSdkManager.sharedInstance().getActivity();
        LogUtils.logDebug("TopActivityWatcher", "top activity: " + (activity == null ? null : activity.getClass().getName()));
    }

    public void setTask(Future task) {
        if (this.task != null && this.task != task) {
            this.task.cancel(false);
        }
        this.task = task;
    }

    public void stop(boolean mayInterrupt) {
        if (task != null) {
            task.cancel(mayInterrupt);
            task = null;
        }
    }
}
