package app.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;

import app.device.FileOpener;
import app.download.worker.CacheManager;
import app.download.worker.DownloadEvent;

/**
 * The in-app update: shows the update dialog and downloads the update, showing the download's progress in the
 * dialog and opening the file when it is done.
 */
public class DownloadDialog {
    public CacheManager downloader;
    private final AppConfig info;
    private final UpdateInfo update;

    public DownloadDialog(Activity activity, AppConfig info, UpdateInfo update) {
        this.downloader = CacheManager.getInstance(activity.getApplicationContext());
        this.info = info;
        this.update = update;
    }

    public static AppConfig getInfo(DownloadDialog dialog) {
        return dialog.info;
    }

    /** Shows the update dialog now, or starts it after a short delay. */
    public void show(Activity activity, AppConfig config, boolean immediate, boolean autoStart) {
        ShowUpdateDialogRunnable runnable = new ShowUpdateDialogRunnable(this, immediate, activity, config);
        runnable.updateInfo = update;
        runnable.autoStart = autoStart;
        activity.runOnUiThread(runnable);
    }

    /** The update dialog in the host's own theme: the update's text, and a button that gets the update. */
    public static void showDialog(final DownloadDialog dialog, final Activity activity, int theme, AppConfig config,
                                  int updateMode) {
        new AlertDialog.Builder(activity, theme)
                .setMessage(dialog.info.getUpdateMessage())
                .setCancelable(updateMode != 1)
                .setPositiveButton(android.R.string.ok, (d, which) -> dialog.download(activity, dialog.update.getUrl(),
                        null, null))
                .show();
    }

    public void refreshView(Activity activity, String url, UpdateInfo update, TextView statusView,
                            ProgressBar progressBar, int mode) {
        download(activity, url, statusView, progressBar);
    }

    public void updateStatusView(Activity activity, String url, UpdateInfo update, TextView statusView,
                                 TextView titleView, ProgressBar progressBar, int mode) {
        download(activity, url, statusView, progressBar);
    }

    /** Downloads the URL; the progress goes to the views, and the finished file is opened. */
    final long download(final Activity activity, String url, final TextView statusView, final ProgressBar progressBar) {
        info.downloading = true;
        long workId = downloader.schedule(new CacheManager.Task(url).setRequireNetwork(true));
        downloader.addObserver(workId, event -> {
            if (progressBar != null) {
                progressBar.setProgress(event.getProgress());
            }
            if (statusView != null) {
                statusView.setText(event.getProgress() + "%");
            }
            if (event.getState() != DownloadEvent.RUNNING) {
                info.downloading = false;
                info.setDownloaded(event.getState() == DownloadEvent.SUCCEEDED);
                if (event.getState() == DownloadEvent.SUCCEEDED) {
                    FileOpener.openFile(activity, new File(event.getPath()));
                }
            }
        });
        return workId;
    }
}
