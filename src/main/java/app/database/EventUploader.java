/*
 * Queues analytics records in a local SQLite table and sends them to a server as one batch. init
 * creates the database helper and insertRecord adds rows. uploadPending first asks
 * shouldSkipUpload, then sets uploadState to busy and, on a pooled thread, reads the queued rows,
 * rebuilds each with parseRecord, deletes them from the table, encrypts the payload and posts it.
 * A fully successful response goes to saveServerConfig. Any other response goes to sendBatch,
 * which posts the same bytes again and puts the events back through insertBatch if that post also
 * gets a non-200 status. uploadState is shared between the calling thread and the worker, and the
 * worker clears it when a batch ends.
 */
package app.database;

import android.content.Context;
import android.database.Cursor;
import android.os.SystemClock;
import android.text.TextUtils;

import app.sdk.analytics.core.AppInfo;
import app.net.ConfigManager;
import app.common.util.ThreadUtils;
import app.common.util.TimeUtils;
import analytics.report.ReportManager;
import app.sdk.analytics.core.report.RetryQueue;
import app.settings.Settings2;
import app.device.KvStore;
import app.device.LogUtils;
import app.device.NetworkTimeClock;
import app.device.StringConstants;
import app.http.client.HttpClientManager;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import app.http.client.HttpResponse;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Used as a process-wide object reached through getInstance. init must run on it before any
 * database method can do work.
 */
public class EventUploader {

    /**
     * Stays null until init runs. Most methods check it and log instead of touching the database.
     */
    public SqliteHelper dbHelper;
    /**
     * Created lazily by the first getInstance call and reused after that.
     */
    public static EventUploader instance;
    /**
     * uploadPending sets this to 1 before it starts the worker. While it is 1, shouldSkipUpload
     * refuses new uploads, so at most one batch is in flight from the normal path.
     */
    public int uploadState = 0; // 0=idle 1=uploading

    /**
     * Lets the anonymous Runnable in uploadPending reach dbHelper through the outer instance.
     */
    public static SqliteHelper getDbHelper(EventUploader uploader) {
        return uploader.dbHelper;
    }

    public static EventUploader getInstance() {
        if (instance == null) instance = new EventUploader();
        return instance;
    }

    /**
     * Stores values from a successful batch response. Each of the three keyed values is written
     * only when nothing is stored yet and the response has a non-empty value, so the first value
     * received is kept and later responses never overwrite it. For example, a stored "" and a
     * response value "A" stores "A", but a stored "A" and a response value "B" leaves "A".
     */
    public void saveServerConfig(JSONObject resp) {
        LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 175), StringDecoder2.decode(new byte[]{}, 225));
        String countryKey = StringConstants.constantSix;
        String existingCountry = KvStore.getString(countryKey, "");
        if (TextUtils.isEmpty(existingCountry)) {
            String country = resp.optString(StringDecoder.decode(new byte[]{}, 195));
            if (!TextUtils.isEmpty(country)) {
                KvStore.putString(countryKey, country);
                LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 110), StringDecoder.decode(new byte[]{}, 202) + country);
            }
        }
        String serverCaptchaKey = StringConstants.constantFive;
        String existingCaptchaEnabled = KvStore.getString(serverCaptchaKey, "");
        if (TextUtils.isEmpty(existingCaptchaEnabled)) {
            String isCaptchaEnabled = resp.optString(StringDecoder.decode(new byte[]{}, 126));
            if (!TextUtils.isEmpty(isCaptchaEnabled)) {
                KvStore.putString(serverCaptchaKey, isCaptchaEnabled);
                LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 67), StringDecoder2.decode(new byte[]{}, 193) + isCaptchaEnabled);
            }
        }
        String kycThreshKey = StringConstants.constantSeven;
        String existingKycThresh = KvStore.getString(kycThreshKey, "");
        if (TextUtils.isEmpty(existingKycThresh)) {
            String kycThresh = resp.optString(StringDecoder.decode(new byte[]{}, 27));
            if (!TextUtils.isEmpty(kycThresh)) {
                KvStore.putString(kycThreshKey, kycThresh);
                LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 250), StringDecoder.decode(new byte[]{}, 191) + kycThresh);
            }
        }
        // App credentials are adopted from the response only when ConfigManager has no remote
        // configuration and both the id and the key are non-empty. The launch is then recorded
        // with them, and an int flag and a boolean flag are set in KvStore.
        if (!ConfigManager.getInstance().isRemoteConfigured()) {
            String appId = resp.optString(StringDecoder.decode(new byte[]{}, 77));
            String appKey = resp.optString(StringDecoder2.decode(new byte[]{}, 87));
            if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey)) {
                KvStore.putInt(StringDecoder2.decode(new byte[]{}, 37), 1);
                AppInfo.getInstance().recordLaunch(appId, appKey, 0);
                KvStore.putBoolean(StringDecoder2.decode(new byte[]{}, 7), true);
                LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 176), StringDecoder.decode(new byte[]{}, 38) + appKey + StringDecoder.decode(new byte[]{}, 57) + appId);
            }
        }
    }

    /**
     * method and data go in as bind arguments of the statement, not as concatenated SQL. A failure
     * is logged and swallowed, so the caller cannot tell that the record was not stored.
     */
    public void insertRecord(String method, String data) {
        LogUtils.logDebug(StringDecoder2.decode(new byte[]{}, 10), StringDecoder.decode(new byte[]{}, 51) + method);
        if (dbHelper == null) {
            LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 184), StringDecoder2.decode(new byte[]{}, 127));
            return;
        }
        try {
            dbHelper.getWritableDatabase().execSQL(StringDecoder.decode(new byte[]{}, 94), new String[] { method, data });
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.logInfo(StringDecoder2.decode(new byte[]{}, 83), e.getMessage());
        }
    }

    // 返回 true 表示本次不上传
    public boolean shouldSkipUpload() {
        // The checks run in a fixed order (busy, network, clock sync, credentials, database), and
        // the first failing check ends the call.
        if (uploadState == 1) {
            LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 108), StringDecoder.decode(new byte[]{}, 235));
            return true;
        }
        if (!ConfigManager.getInstance().isNetworkAvailable(ReportManager.getInstance().context)) {
            LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 97), StringDecoder2.decode(new byte[]{}, 157));
            return true;
        }
        // If network time is not yet synced, a sync starts and this round is skipped so a later
        // call can proceed. parseRecord relies on NetworkTimeClock for event times.
        if (!NetworkTimeClock.getInstance().synced) {
            NetworkTimeClock.getInstance().sync();
            LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 24), StringDecoder2.decode(new byte[]{}, 184));
            return true;
        }
        long now = System.currentTimeMillis();
        long lastSentTime = Settings2.getInstance().timestamp;
        // When the stored timestamp is still 0, a missing app id or key blocks the upload.
        if (lastSentTime == 0 && (TextUtils.isEmpty(AppInfo.getInstance().getAppId()) || TextUtils.isEmpty(AppInfo.getInstance().getAppKey()))) {
            LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 129), StringDecoder2.decode(new byte[]{}, 141) + lastSentTime + StringDecoder.decode(new byte[]{}, 233));
            return true;
        }
        // Within one minute of the stored timestamp, missing credentials also block it. For
        // example, 30000 ms since the timestamp with an empty key skips the upload, while 90000 ms
        // passes this check.
        if (now - lastSentTime <= TimeUtils.MILLIS_PER_MINUTE && (TextUtils.isEmpty(AppInfo.getInstance().getAppId()) || TextUtils.isEmpty(AppInfo.getInstance().getAppKey()))) {
            LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 153), StringDecoder.decode(new byte[]{}, 6));
            return true;
        }
        // The database is checked last, so an uninitialized instance is still subject to the
        // network and clock checks first.
        if (dbHelper == null) {
            LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 91), StringDecoder2.decode(new byte[]{}, 169));
            return true;
        }
        return false;
    }

    /**
     * Turns a stored row back into JSON. When the int flag is 0 (optInt also gives 0 when the flag
     * is absent), a positive creation stamp that is smaller than elapsedRealtime is shifted onto
     * network wall time.
     */
    public JSONObject parseRecord(String record) {
        JSONObject obj = null;
        try {
            obj = new JSONObject(record);
            int isClick = obj.optInt(StringDecoder.decode(new byte[]{}, 59));
            if (isClick == 0) {
                long createdAt = obj.optLong(StringDecoder2.decode(new byte[]{}, 168));
                long elapsed = SystemClock.elapsedRealtime();
                if (createdAt > 0 && createdAt < elapsed) {
                    long now = NetworkTimeClock.getInstance().now().getTime();
                    long eventTime = now - (elapsed - createdAt);
                    obj.put(StringDecoder2.decode(new byte[]{}, 21), eventTime);
                }
            }
            // These two keys are removed from every record that parses, whatever its flag.
            obj.remove(StringDecoder.decode(new byte[]{}, 41));
            obj.remove(StringDecoder2.decode(new byte[]{}, 40));
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 54), StringDecoder.decode(new byte[]{}, 183) + e);
        }
        // Returns null when the text is not valid JSON, and returns the object as far as it got
        // when a later step throws.
        return obj;
    }

    /**
     * Second attempt for a batch whose first response failed. It reposts the already-encrypted
     * bytes to getServerUrl, not the batch URL. Only a non-200 status puts the events back in the
     * table. An exception only clears the state and logs.
     */
    public void sendBatch(final byte[] encData, final JSONArray events) {
        try {
            HttpResponse hResp = HttpClientManager.getInstance().postBytes(ConfigManager.getInstance().getServerUrl(), encData);
            final int errorCode = hResp.getStatusCode();
            if (errorCode != 200) {
                LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 230), StringDecoder2.decode(new byte[]{}, 24) + errorCode + StringDecoder.decode(new byte[]{}, 134) + hResp.getMessage());
                // The state is cleared before re-inserting, so a new upload can start while
                // insertBatch is still running.
                uploadState = 0;
                insertBatch(events);
            } else {
                uploadState = 0;
                LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 52), StringDecoder.decode(new byte[]{}, 240));
            }
        } catch (Throwable e) {
            uploadState = 0;
            e.printStackTrace();
            LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 59), StringDecoder.decode(new byte[]{}, 124) + e);
        }
    }

    /**
     * Returns the value in the first column of the first row of the query result, or -1 on any
     * failure (including a null dbHelper), so callers can tell a failure from an empty table.
     */
    public synchronized int countRecords() {
        int len = 0;
        Cursor cursor = null;
        try {
            cursor = dbHelper.getWritableDatabase().rawQuery(StringDecoder.decode(new byte[]{}, 213), null);
            cursor.moveToFirst();
            len = cursor.getInt(0);
        } catch (Throwable e) {
            LogUtils.logInfo(StringDecoder2.decode(new byte[]{}, 92), StringDecoder.decode(new byte[]{}, 64) + e.getMessage());
            len = -1;
        } finally {
            if (cursor != null) cursor.close();
        }
        return len;
    }

    /**
     * synchronized covers only the skip check and setting the flag. The Runnable runs on the pool
     * outside this lock.
     */
    public synchronized void uploadPending() {
        if (shouldSkipUpload()) return;
        uploadState = 1;
        ThreadUtils.cachedPool.execute(new Runnable() {
            @Override
            public void run() {
                StringBuffer ids = new StringBuffer();
                // The query text is a fixed prefix joined to ConfigManager's filter. This call is
                // outside the try block.
                Cursor cursor = getDbHelper(EventUploader.this).getWritableDatabase().rawQuery(StringDecoder.decode(new byte[]{}, 128) + ConfigManager.getInstance().getQueryFilter(), null);
                int len = cursor.getCount();
                if (len == 0) {
                    cursor.close();
                    uploadState = 0;
                    LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 1), StringDecoder.decode(new byte[]{}, 235));
                    return;
                }
                try {
                    JSONObject uploadBody = RetryQueue.getInstance().newPayload();
                    JSONArray actions = null;
                    uploadBody.put(StringDecoder.decode(new byte[]{}, 88), AppInfo.getInstance().getAppKey());
                    uploadBody.put(StringDecoder.decode(new byte[]{}, 232), AppInfo.getInstance().getAppId());
                    uploadBody.put(StringDecoder.decode(new byte[]{}, 144), NetworkTimeClock.getInstance().now().getTime());
                    uploadBody.put(StringDecoder.decode(new byte[]{}, 245), len);
                    actions = uploadBody.getJSONArray(StringDecoder.decode(new byte[]{}, 13));

                    // A fresh cursor sits before the first row, so moveToNext visits each row
                    // once.
                    while (cursor.moveToNext()) {
                        int eid = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 181)));
                        String record = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, 129)));
                        actions.put(parseRecord(record));
                        ids.append(eid + StringDecoder.decode(new byte[]{}, 58));
                    }
                    cursor.close();

                    if (ids.length() > 0) ids.deleteCharAt(ids.length() - 1);

                    // Rows are deleted before the post. After this point the events exist only in
                    // the actions array until sendBatch re-inserts them as new rows.
                    deleteRecords(ids.toString());

                    String text = uploadBody.toString();
                    LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 252), StringDecoder.decode(new byte[]{}, 179) + text);
                    byte[] encData = ConfigManager.getInstance().encrypt(text);
                    String serverUrl = ConfigManager.getInstance().getBatchUrl();
                    HttpResponse hResp = HttpClientManager.getInstance().postBytes(serverUrl, encData);

                    String respText = hResp.getBodyText();
                    LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 1), StringDecoder2.decode(new byte[]{}, 169) + serverUrl + StringDecoder2.decode(new byte[]{}, 208) + respText);
                    // The HTTP status is compared as text with a constant, and the body's own
                    // status field must also be 200 before the batch counts as delivered.
                    if (StringDecoder2.decode(new byte[]{}, 57).equals("" + hResp.getStatusCode())) {
                        JSONObject respJSON = new JSONObject(respText);
                        int status = respJSON.optInt(StringDecoder.decode(new byte[]{}, 26));
                        String msg = respJSON.optString(StringDecoder.decode(new byte[]{}, 41));
                        // Only this branch clears the state directly. Both else branches hand the
                        // same encrypted bytes and events to sendBatch.
                        if (status == 200) {
                            // 表示服务器收到处理完成，不需要重新入库了
                            saveServerConfig(respJSON);
                            uploadState = 0;
                            LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 140), StringDecoder.decode(new byte[]{}, 175) + status + StringDecoder2.decode(new byte[]{}, 13) + msg);
                        } else sendBatch(encData, actions);
                    } else sendBatch(encData, actions);
                } catch (Throwable e) {
                    e.printStackTrace();
                    uploadState = 0;
                    if (cursor != null) cursor.close();
                    LogUtils.logInfo(StringDecoder.decode(new byte[]{}, 157), StringDecoder.decode(new byte[]{}, 189) + e);
                }
            }
        });
    }

    /**
     * Re-inserts each event as its own row under one method name. If an element is not a JSON
     * object, the loop stops there and keeps the rows already inserted.
     */
    public void insertBatch(JSONArray events) {
        LogUtils.logWarn(StringDecoder.decode(new byte[]{}, 124), StringDecoder2.decode(new byte[]{}, 176));
        try {
            for (int ix = 0; ix < events.length(); ix++) {
                JSONObject event = events.getJSONObject(ix);
                insertRecord(StringDecoder2.decode(new byte[]{}, 197), event.toString());
            }
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 194), StringDecoder2.decode(new byte[]{}, 200) + e);
        }
    }

    /**
     * The id list is concatenated directly into the SQL between a fixed prefix and suffix, so it
     * must already be a valid list of values.
     */
    public void deleteRecords(String ids) {
        if (dbHelper == null) {
            LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 153), StringDecoder.decode(new byte[]{}, 41));
            return;
        }
        try {
            dbHelper.getWritableDatabase().execSQL(StringDecoder.decode(new byte[]{}, 254) + ids + StringDecoder.decode(new byte[]{}, 159));
            LogUtils.logWarn(StringDecoder2.decode(new byte[]{}, 148), StringDecoder.decode(new byte[]{}, 191) + ids + StringDecoder.decode(new byte[]{}, 71));
        } catch (Throwable e) {
            e.printStackTrace();
            LogUtils.logInfo(StringDecoder2.decode(new byte[]{}, 204), e.getMessage());
        }
    }

    /**
     * Only the first call creates the helper, with schema version 1 and the default cursor
     * factory. Later calls ignore their context.
     */
    public void init(Context context) {
        if (dbHelper == null) {
            dbHelper = new SqliteHelper(context, StringDecoder.decode(new byte[]{}, 200), null, 1);
        }
    }
}
