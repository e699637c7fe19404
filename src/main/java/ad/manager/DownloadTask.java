package ad.manager;

import android.content.Context;

import app.device.identity.DeviceInfo;
import app.download.worker.CacheManager;
import app.download.worker.DownloadEvent;

/**
 * One app download of an ad: runs through the app's download manager and tells its listener when it starts,
 * finishes or fails. {@link #state} is {@link #STATE_DONE} once the file is complete.
 */
public class DownloadTask implements CacheManager.Observer {
    public static final int STATE_DONE = 8;

    public final Context context;
    public final String url;
    public final InstallListener listener;
    public boolean downloading;
    public int state;
    public String filePath;

    public DownloadTask(Context context, String url, InstallListener listener) {
        this.context = context.getApplicationContext();
        this.url = url;
        this.listener = listener;
    }

    public void start() {
        CacheManager manager = CacheManager.getInstance(context);
        long workId = manager.schedule(new CacheManager.Task(url));
        manager.addObserver(workId, this);
        downloading = true;
        if (listener != null) {
            listener.onDownloadStarted(this);
        }
    }

    @Override
    public void onMessage(DownloadEvent event) {
        filePath = event.getPath();
        if (event.getState() == DownloadEvent.SUCCEEDED) {
            downloading = false;
            state = STATE_DONE;
            if (listener != null) {
                listener.onDownloadDone(this, filePath);
            }
        } else if (event.getState() == DownloadEvent.FAILED) {
            downloading = false;
            if (listener != null) {
                listener.onFailure(this, event.getProgress());
            }
        }
    }

    /** Hands the downloaded file to the system to install. */
    public void openFile() {
        DeviceInfo.openFile(context, filePath);
    }
}
