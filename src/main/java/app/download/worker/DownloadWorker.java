package app.download.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.device.LogUtils;
import app.notification.NotificationHelper;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

/**
 * Downloads the file that {@link CacheManager} scheduled, under the input keys that CacheManager writes, with its
 * progress in a notification and on the EventBus.
 */
public class DownloadWorker extends Worker {
    public DownloadWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        Data input = getInputData();
        String url = input.getString(StringDecoder.decode(new byte[]{}, 251));
        String path = input.getString(StringDecoder2.decode(new byte[]{}, 1));
        long workId = input.getLong(StringDecoder2.decode(new byte[]{}, 4), 0L);
        int maxRetries = input.getInt(StringDecoder.decode(new byte[]{}, 111), 1);
        NotificationHelper notifications = NotificationHelper.getInstance(getApplicationContext());
        try {
            File file = new File(path);
            notifications.show(file.getName(), url, url, 1, 2);
            download(url, file, workId, notifications);
            notifications.updateFileProgress(file, url);
            EventBus.getDefault().post(new DownloadEvent(workId, DownloadEvent.SUCCEEDED, 100, path));
            return Result.success();
        } catch (Exception e) {
            LogUtils.logError("DownloadWorker", "download failed: " + url, e);
            if (getRunAttemptCount() + 1 < maxRetries) {
                return Result.retry();
            }
            EventBus.getDefault().post(new DownloadEvent(workId, DownloadEvent.FAILED, 0, path));
            return Result.failure();
        }
    }

    private void download(String url, File file, long workId, NotificationHelper notifications) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            long length = connection.getContentLengthLong();
            int lastProgress = -1;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    int progress = length > 0 ? (int) (done * 100 / length) : 0;
                    if (progress != lastProgress) {
                        lastProgress = progress;
                        notifications.updateProgress(progress, url);
                        EventBus.getDefault().post(new DownloadEvent(workId, DownloadEvent.RUNNING, progress, file.getPath()));
                    }
                }
            }
        } finally {
            connection.disconnect();
        }
    }
}
