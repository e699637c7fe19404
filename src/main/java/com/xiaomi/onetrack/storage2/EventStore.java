/*
 * Keeps analytics event payloads in a local SQLite table, encrypted, hands them out in size-capped
 * batches for upload, and deletes them by row id once they are handled. One shared instance is
 * created through init or getInstance. Its constructor builds the DatabaseHelper and posts a
 * CacheCleanTask. addAsync posts a ReportTask, while insertEvent is the static entry that writes a
 * row. The helper object is also the lock that serializes insert and deleteByIds. Both of those
 * update ConfigManager2's store-empty flag. Payloads are encrypted with a key built from
 * Base64Util's seed, and the same key is rebuilt to decrypt them in loadBatch.
 */
package com.xiaomi.onetrack.storage2;

import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteBlobTooBigException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.xiaomi.onetrack.base.AppContext;
import com.xiaomi.onetrack.base.EventPayload;
import com.xiaomi.onetrack.config.ConfigManager2;
import com.xiaomi.onetrack.config2.SymmetricCipher;
import com.xiaomi.onetrack.config2.Base64Util;
import com.xiaomi.onetrack.config2.DigestUtils;
import com.xiaomi.onetrack.util.Logger2;
import com.xiaomi.onetrack.util.Prefs;

import app.strings.ByteDecoderOne;
import app.strings.StringDecoder2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventStore {
    private static final boolean DEBUG = false;
    private static final String PRIMARY_TEXT = ByteDecoderOne.decode(new byte[]{}, 144);
    private static final int MAX_ROWS = 300;
    private static final int RETENTION_DAYS = 7;
    private static final int MAX_BATCH_CHARS = 307200;
    private static final int MAX_BLOB_BYTES = 204800;
    private static final String SECONDARY_TEXT = StringDecoder2.decode(new byte[]{}, 206);
    /**
     * Created once by init under the class lock; getInstance calls init when it is still null.
     */
    private static EventStore instance;
    /**
     * Owns the database connection and doubles as the monitor for insert and deleteByIds.
     */
    private DatabaseHelper helper;
    /**
     * A single static receiver object is shared by every registerReceivers call.
     */
    private static BroadcastReceiver actionReceiver = new StoreBroadcastReceiver();

    /**
     * Private so instances come only from init; also posts the cache-clean task on ThreadPoster.
     */
    private EventStore() {
        this.helper = new DatabaseHelper(AppContext.getContext());
        registerListener();
    }

    /**
     * Static accessor so code outside this class can reach the helper of a given store.
     */
    public static DatabaseHelper getHelper(EventStore store) {
        return store.helper;
    }

    /**
     * Counts every row with DatabaseUtils.queryNumEntries on the readable database, without taking
     * the helper lock.
     */
    public long count() {
        SQLiteOpenHelper sqLiteOpenHelper = helper;
        return DatabaseUtils.queryNumEntries(sqLiteOpenHelper.getReadableDatabase(), ByteDecoderOne.decode(new byte[]{}, 154));
    }

    /**
     * Falls back to init with the application context, so callers never have to call init first.
     */
    public static EventStore getInstance() {
        if(instance == null) {
            init(AppContext.getAppContext());
        }

        return instance;
    }

    /**
     * Subscribes the shared receiver to two actions on the given context.
     */
    private static void registerReceivers(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ByteDecoderOne.decode(new byte[]{}, 159));
        intentFilter.addAction(ByteDecoderOne.decode(new byte[]{}, 13));
        context.registerReceiver(actionReceiver, intentFilter);
    }

    /**
     * The null check is repeated inside the lock so two threads racing here still build only one
     * store. registerReceivers runs on every call, outside that check.
     */
    public static void init(Context context) {
        if(instance == null) {
            synchronized (EventStore.class) {
                if(instance == null) {
                    instance = new EventStore();
                }
            }
        }

        registerReceivers(context);
    }

    public void registerListener() {
        ThreadPoster.post(new CacheCleanTask(this));
    }

    /**
     * A null where clause deletes every row; any failure is printed and swallowed. loadBatch calls
     * this when a stored blob cannot be read.
     */
    private void clearAll() {
        try {
            helper.getWritableDatabase().delete(ByteDecoderOne.decode(new byte[]{}, 166), (String)null, (String[])null);
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 111), ByteDecoderOne.decode(new byte[]{}, 226));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * The key is the hex text of the seed, so each seed byte becomes two key bytes: a 16-byte seed
     * yields a 32-byte key. json.getBytes uses the platform default charset.
     */
    public static byte[] encrypt(String json) {
        String secureKey = DigestUtils.toHexString(Base64Util.getKeySeed(), true);
        return SymmetricCipher.encrypt(json.getBytes(), secureKey.getBytes());
    }

    /**
     * Mirrors encrypt: it must derive the identical hex key, or stored rows cannot be read back.
     */
    public static String decrypt(byte[] data) {
        String secureKey = DigestUtils.toHexString(Base64Util.getKeySeed(), true);
        byte[] decryptedData = SymmetricCipher.decrypt(data, secureKey.getBytes());
        return new String(decryptedData);
    }

    /**
     * The whole write runs under the helper lock. Invalid payloads are logged by event name and
     * never stored.
     */
    private void insert(EventPayload payload) {
        synchronized (helper) {
            if(!payload.isValid()) {
                Logger2.warn(ByteDecoderOne.decode(new byte[]{}, 148), StringDecoder2.decode(new byte[]{}, 40) + payload.getEventName());
                return;
            }

            SQLiteDatabase db = helper.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put(ByteDecoderOne.decode(new byte[]{}, 234), payload.getAppId());
            cv.put(ByteDecoderOne.decode(new byte[]{}, 34), payload.getCategory());
            cv.put(StringDecoder2.decode(new byte[]{}, 195), payload.getEventName());
            cv.put(ByteDecoderOne.decode(new byte[]{}, 26), payload.getEventFlag());
            // Stores the insertion time in milliseconds alongside the event's identifying fields.
            cv.put(StringDecoder2.decode(new byte[]{}, 30), Long.valueOf(System.currentTimeMillis()));
            // The size check below runs on the ciphertext, not the JSON text. Its literal equals
            // MAX_BLOB_BYTES.
            byte[] gEventString = encrypt(payload.getPayload().toString());
            // Events whose encrypted payload exceeds the size cap are dropped
            if (gEventString.length > 204800) {
                Logger2.error(ByteDecoderOne.decode(new byte[]{}, 166), StringDecoder2.decode(new byte[]{}, 32));
                return;
            }
            cv.put(StringDecoder2.decode(new byte[]{}, 16), gEventString);
            // SQLiteDatabase.insert returns -1 on failure, and then no flag or preference is
            // touched.
            long insert = db.insert(StringDecoder2.decode(new byte[]{}, 129), (String)null, cv);
            Logger2.debug(StringDecoder2.decode(new byte[]{}, 146), StringDecoder2.decode(new byte[]{}, 141) + insert);
            if (insert != -1) {
                if (Logger2.debugEnabled) {
                    Logger2.debug(ByteDecoderOne.decode(new byte[]{}, 91), ByteDecoderOne.decode(new byte[]{}, 116) + count());
                }

                long currentTimeMillis = System.currentTimeMillis();
                // For one particular event name, the insert time is also saved through Prefs.
                if (StringDecoder2.decode(new byte[]{}, 164).equals(payload.getEventName())) {
                    Prefs.saveTime(currentTimeMillis);
                }

                // Only a successful insert marks the store as non-empty.
                ConfigManager2.setStoreEmpty(false);
            }
        }

    }

    /**
     * Static entry point that simply forwards to the private insert.
     */
    public static void insertEvent(EventStore store, EventPayload event) {
        store.insert(event);
    }

    // Collects stored events in query order; stops when the first event's priority is above the limit
    // or when the accumulated payload size reaches the batch cap.
    public EventBatch loadBatch(int limit) {
        Cursor cursor = null;
        try {
            // Reads every row and column, ordered by the decoded orderBy string, with no where
            // clause.
            cursor = helper.getReadableDatabase().query(StringDecoder2.decode(new byte[]{}, 163), (String[])null, (String)null, (String[])null, (String)null, (String)null, ByteDecoderOne.decode(new byte[]{}, 137));
            int colId = cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 238));
            int colText = cursor.getColumnIndex(ByteDecoderOne.decode(new byte[]{}, 86));
            cursor.getColumnIndex(ByteDecoderOne.decode(new byte[]{}, 139));
            cursor.getColumnIndex(ByteDecoderOne.decode(new byte[]{}, 173));
            int colPriority = cursor.getColumnIndex(ByteDecoderOne.decode(new byte[]{}, 208));
            int colEventData = cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 216));
            int colNumber = cursor.getColumnIndex(ByteDecoderOne.decode(new byte[]{}, 0));
            JSONArray jsonArray = new JSONArray();
            ArrayList<Long> ids = new ArrayList<Long>();
            // Running total of decrypted payload characters, compared against the literal equal to
            // MAX_BATCH_CHARS.
            int index = 0;
            int count = 0;
            boolean isFirst = true;

            while(cursor.moveToNext()) {
                long id = cursor.getLong(colId);
                cursor.getLong(colNumber);
                cursor.getString(colText);
                byte[] rawData = cursor.getBlob(colEventData);
                String decrypted = null;
                if(rawData != null) {
                    decrypted = decrypt(rawData);
                }

                // Only the first row's priority is tested against the limit; later rows are taken
                // whatever their priority.
                if(isFirst) {
                    int eventPriority = cursor.getInt(colPriority);
                    if(eventPriority > limit) {
                        Logger2.debug(StringDecoder2.decode(new byte[]{}, 127), ByteDecoderOne.decode(new byte[]{}, 133) + limit + ByteDecoderOne.decode(new byte[]{}, 159) + eventPriority);
                        return null;
                    }

                    isFirst = false;
                }

                // A payload that fails to parse throws here, outside the inner try, so the outer
                // catch returns null for the whole batch.
                JSONObject event = new JSONObject(decrypted);
                try {
                    jsonArray.put(event);
                    ids.add(id);
                    ++count;
                } catch (Exception e) {
                    Logger2.error(StringDecoder2.decode(new byte[]{}, 75), StringDecoder2.decode(new byte[]{}, 159), e);
                }

                // The event is added before the cap is tested, so a batch can overshoot it. With
                // payloads of 100000 chars, three give 300000, still under 307200; the fourth
                // makes 400000, and the loop breaks with four events.
                index += decrypted.length();
                if (index >= 307200) {
                    Logger2.debug(ByteDecoderOne.decode(new byte[]{}, 186), StringDecoder2.decode(new byte[]{}, 65) + index);
                    break;
                }
            }

            // After a break the cursor still sits on the last added row, so isLast is read from
            // that row's priority. When the cursor is exhausted, isLast is true.
            if(ids.size() > 0) {
                boolean isLast;
                if(cursor.isAfterLast()) {
                    Logger2.debug(StringDecoder2.decode(new byte[]{}, 106), StringDecoder2.decode(new byte[]{}, 220));
                    isLast = true;
                } else if(cursor.getInt(colPriority) <= limit) {
                    isLast = false;
                } else {
                    isLast = true;
                }

                return new EventBatch(jsonArray, count, ids, isLast);
            }
            return null;
        } catch (SQLiteBlobTooBigException e) {
            Logger2.error(ByteDecoderOne.decode(new byte[]{}, 61), ByteDecoderOne.decode(new byte[]{}, 33), e);
            clearAll();
            return null;
        } catch (Exception e) {
            Logger2.debug(ByteDecoderOne.decode(new byte[]{}, 241), "", e);
            return null;
        } finally {
            // Runs on every path, including the early null return for an over-limit priority.
            if(cursor != null) {
                cursor.close();
            }

        }
    }

    /**
     * Only the posting is synchronized; ReportTask does the work later on ThreadPoster.
     */
    public synchronized void addAsync(EventPayload event) {
        ThreadPoster.post(new ReportTask(this, event));
    }

    /**
     * A null or empty list returns 0 without opening the database. Otherwise the ids are joined
     * between decoded prefix and suffix strings into one where clause.
     */
    public int deleteByIds(ArrayList<Long> ids) {
        synchronized (helper) {
            if (ids != null && ids.size() != 0) {
                int result;
                try {
                    SQLiteDatabase db = helper.getWritableDatabase();
                    // Capacity assumes each id is as long as the first, plus a separator. With
                    // first id 12345 and 10 ids, that gives 16 + 6 * 10 = 76 chars.
                    StringBuilder sb = new StringBuilder(16 + (1 + Long.toString(ids.get(0)).length()) * ids.size());
                    sb.append(ByteDecoderOne.decode(new byte[]{}, 10));
                    sb.append(StringDecoder2.decode(new byte[]{}, 128));
                    sb.append(ids.get(0));

                    for(int i = 1; i < ids.size(); ++i) {
                        sb.append(ByteDecoderOne.decode(new byte[]{}, 188));
                        sb.append(ids.get(i));
                    }

                    sb.append(ByteDecoderOne.decode(new byte[]{}, 233));
                    result = db.delete(StringDecoder2.decode(new byte[]{}, 113), sb.toString(), (String[])null);
                    Logger2.debug(ByteDecoderOne.decode(new byte[]{}, 245), StringDecoder2.decode(new byte[]{}, 35) + result);
                    // Recounts through the singleton after deleting, so the store-empty flag
                    // tracks the real row count.
                    long count = getInstance().count();
                    ConfigManager2.setStoreEmpty(count == 0L);
                    Logger2.debug(StringDecoder2.decode(new byte[]{}, 210), StringDecoder2.decode(new byte[]{}, 11) + count);
                    return result;
                } catch (Exception e) {
                    Logger2.error(StringDecoder2.decode(new byte[]{}, 116), ByteDecoderOne.decode(new byte[]{}, 33) + e);
                    // Any failure during the delete or recount is logged and reported as zero rows
                    // deleted.
                    result = 0;
                }

                return result;
            } else {
                return 0;
            }
        }
    }

    /**
     * Opens the event database file at schema version 1 with the default cursor factory.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        private static final String DATABASE_FILE = null;

        private static final int DATABASE_VERSION = 1;
        public static final String TABLE_NAME = null;
        public static final String COLUMN_A = null;
        public static final String COLUMN_B = null;
        public static final String COLUMN_C = null;
        public static final String COLUMN_D = null;
        public static final String COLUMN_E = null;
        public static final String COLUMN_F = null;
        public static final String COLUMN_G = null;
        public static final String COLUMN_H = null;

        public DatabaseHelper(Context context) {
            super(context, StringDecoder2.decode(new byte[]{}, 76), (SQLiteDatabase.CursorFactory)null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Runs one schema statement when the database file is first created.
            db.execSQL(ByteDecoderOne.decode(new byte[]{}, 153));
        }

        /**
         * Left empty, so raising the version does not alter an existing table.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
