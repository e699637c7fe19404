/*
 * Downloads URLs to local file paths on a four-thread pool. download skips URLs already pending,
 * skips the request when Wi-Fi is required but absent, and skips empty paths; otherwise it marks
 * the URL pending and queues a DownloadTask. The task fetches with redirects, streams the body to
 * the path and reports success, or error number -1, through the inherited notify methods.
 */
package app.cache;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.ad.http.DefaultHttpExecutor;
import app.ad.http.HttpResponse;
import app.common.util.Logger2;
import app.common.util.TimeUtils;
import app.common.util.io.IoUtils;
import app.net.util.NetworkUtils;

import com.miui.zeus.mimo.sdk.server.http.HttpRequest;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ResourceDownloader extends BaseDownloader {

    /**
     * Request timeout given to executeWithRedirects: three times TimeUtils.MILLIS_PER_MINUTE.
     */
    public static final int DEFAULT_TIMEOUT = 3 * TimeUtils.MILLIS_PER_MINUTE;

    public Context mContext;
    public ExecutorService mExecutor;
    /**
     * URLs queued or running, shared by download and every DownloadTask; an entry removed by a
     * task lets that URL be fetched again.
     */
    public Set<String> mPendingDownloadSets;

    public ResourceDownloader(Context context) {
        // At most four tasks run at once; further DownloadTasks wait in the pool's queue.
        mExecutor = Executors.newFixedThreadPool(4);
        mPendingDownloadSets = new HashSet<>();
        // Keeps the application-wide context rather than the caller's, since this object outlives
        // a single screen.
        mContext = context.getApplicationContext();
    }

    @Override
    public void download(String url, String path, boolean onlyDownloadWifi) {
        // Dedupes by URL only: a second call for the same URL with a different path is ignored
        // while the first is pending.
        if (mPendingDownloadSets.contains(url)) {
            return;
        }
        //do not download if only wifi and no wifi network
        if (onlyDownloadWifi && !NetworkUtils.isWifi(mContext)) {
            return;
        }
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Marked pending before queueing, so a repeat call made right after this one returns
        // early.
        mPendingDownloadSets.add(url);
        mExecutor.execute(new DownloadTask(url, path));
    }



    // Download Thread in pool
    public class DownloadTask implements Runnable {

        public String mUrl;
        public String mPath;

        public DownloadTask(String url, String path) {
            mUrl = url;
            mPath = path;
        }

        @Override
        public void run() {
            HttpResponse resp;
            HttpRequest request = HttpRequest.a(mUrl);
            resp = new DefaultHttpExecutor().executeWithRedirects(request, DEFAULT_TIMEOUT);

            if (resp != null && resp.isSuccess()) {

                InputStream is = resp.getBody();
                if (is != null) {
                    FileOutputStream outputStream = null;

                    try {
                        // save to file
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // Files.copy requires API 26+
                            // Overwrites any existing file at mPath instead of failing.
                            Files.copy(is, Paths.get(mPath), StandardCopyOption.REPLACE_EXISTING);
                        } else {
                            byte[] buffer = new byte[8192];
                            int read;
                            outputStream = new FileOutputStream(mPath);

                            // Copies until read returns -1 at end of stream, writing only the
                            // count actually read.
                            while ((read = is.read(buffer, 0, 1024)) != -1) {
                                outputStream.write(buffer, 0, read);
                            }
                        }
                    } catch (Exception e) {
                        // A read or write failure logs the exception message and URL, then reports
                        // -1; the finally block still closes both streams and clears the pending
                        // entry.
                        Logger2.e(StringDecoder.decode(new byte[]{}, 52), StringDecoder.decode(new byte[]{}, 111) + e.getMessage() + StringDecoder2.decode(new byte[]{}, 103) + mUrl);
                        // download fail
                        notifyError(mUrl, -1);
                        return;
                    } finally {
                        IoUtils.closeQuietly(outputStream);
                        IoUtils.closeQuietly(is);
                        // Runs whether copying succeeded or threw, so the URL leaves the set in
                        // both cases.
                        if (mPendingDownloadSets != null && !mPendingDownloadSets.isEmpty()) {
                            mPendingDownloadSets.remove(mUrl);
                        }
                    }
                }

                // download finish
                notifySuccess(mUrl);

            } else {
                if (resp == null) {
                    // No response object at all, so nothing is logged beyond fixed text.
                    Logger2.e(StringDecoder2.decode(new byte[]{}, 14), StringDecoder.decode(new byte[]{}, 17));
                } else {
                    String msg;
                    // Log text includes the server message only when it is non-empty; both forms
                    // carry the status code and URL.
                    if (TextUtils.isEmpty(resp.getMessage())) {
                        msg = StringDecoder2.decode(new byte[]{}, 21) + resp.getStatusCode() + StringDecoder.decode(new byte[]{}, 128) + mUrl;
                        Logger2.e(StringDecoder2.decode(new byte[]{}, 88), msg);
                    } else {
                        msg = StringDecoder.decode(new byte[]{}, 152) + resp.getStatusCode() + StringDecoder.decode(new byte[]{}, 144) + resp.getMessage() + StringDecoder2.decode(new byte[]{}, 232) + mUrl;
                        Logger2.e(StringDecoder.decode(new byte[]{}, 135), msg);
                    }
                }
                // download fail
                mPendingDownloadSets.remove(mUrl);
                notifyError(mUrl, -1);
            }
        }
    }

}
