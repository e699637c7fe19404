package app.ui.dialog;

import android.app.Activity;

import app.download.worker.CacheManager;

/** Starts an update's download ahead of its dialog, when the update is set to start by itself. */
public final class UpdateDialog {
    private UpdateDialog() {
    }

    public static void startDownloadFor(DownloadDialog dialog, Activity activity, UpdateInfo update, boolean autoStart) {
        if (autoStart && update.getDownloadType() == 0) {
            dialog.downloader.schedule(new CacheManager.Task(update.getUrl()).setRequireNetwork(true));
        }
    }
}
