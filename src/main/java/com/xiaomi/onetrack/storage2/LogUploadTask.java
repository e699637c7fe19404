/*
 * Runs on a TaskExecutor worker after LogStore.upload sets the uploading flag. It passes each of
 * today's logged records to the callback as tag and message, then deletes every log file,
 * including today's. setUploading(false) runs after the try block, so the flag is cleared even
 * when reading, the callback or deletion throws.
 */
package com.xiaomi.onetrack.storage2;

import com.xiaomi.onetrack.api.EventCallback;
import com.xiaomi.onetrack.util.Logger2;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.List;

import org.json.JSONObject;

public final class LogUploadTask implements Runnable {
    public final EventCallback callback;

    public LogUploadTask(EventCallback callback) {
        this.callback = callback;
    }

    public void run() {
        try {
            List<JSONObject> logs = LogStore.readLogs();
            if (logs != null && logs.size() > 0) {
                for (JSONObject log : logs) {
                    String tag = log.optString(StringDecoder2.decode(new byte[0],190));
                    String msg = log.optString(StringDecoder.decode(new byte[0],194));
                    callback.onEvent(tag, msg);
                }
            }

            // clear it self
            LogStore.deleteLogFiles(true);
        }
        catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[0],154), StringDecoder.decode(new byte[0],124) + e.toString());
        }
        LogStore.setUploading(false);
    }
}
