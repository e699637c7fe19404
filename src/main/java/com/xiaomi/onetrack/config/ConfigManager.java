/*
 * Keeps a per-key cache of StorageRecord entries backed by a SQLite database, and answers typed
 * lookups from the records' JSON extras. Reads go through getEntry or findItem, which load a key
 * on the background poster when it is not cached or is flagged dirty, and wait up to five seconds
 * for it. Writes are batched into one transaction on the poster and flag each written key dirty,
 * so the next read reloads it rather than serving the old copy. The two maps are the shared state:
 * entries holds the cached records, and dirtyKeys records which of them are out of date.
 */
package com.xiaomi.onetrack.config;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.onetrack.base.AppContext;
import com.xiaomi.onetrack.storage2.ThreadPoster;
import com.xiaomi.onetrack.util.Logger2;

import app.strings.ByteDecoderOne;
import app.strings.StringDecoder2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigManager {
    private static final String TAG = null;

    private static final int MAX_PERCENT = 100;
    /**
     * Cache of loaded records keyed by the record key; a key is only added after a load returns a
     * non-null record, so a key with no stored row stays absent and is queried again on every
     * read.
     */
    private ConcurrentHashMap<String, StorageRecord> entries = new ConcurrentHashMap<>();
    private DatabaseHelper dbHelper;
    /**
     * TRUE once writeEntries has stored a record for the key, FALSE after loadEntry refreshes it;
     * an absent key counts as clean, so only the cache miss triggers its first load.
     */
    private ConcurrentHashMap<String, Boolean> dirtyKeys = new ConcurrentHashMap<>();

    /**
     * Only InstanceHolder calls this, so the helper is built from whatever AppContext returns at
     * the first getInstance call, and that context must be ready by then.
     */
    private ConfigManager() {
        Context context = AppContext.getContext();
        this.dbHelper = new DatabaseHelper(context);
    }

    public static ConfigManager getInstance() {
        return ConfigManager.InstanceHolder.getInstance();
    }

    // Lets the background tasks reach the database helper.
    public static DatabaseHelper getDbHelper(ConfigManager manager) {
        return manager.dbHelper;
    }

    // Lets the background tasks run the private batch write.
    public static void writeEntriesFor(ConfigManager manager, ArrayList records) {
        manager.writeEntries(records);
    }

    /**
     * Returns the object in the record's extras array whose name field equals itemName, or null
     * when either argument is empty, the record or array is missing, nothing matches, or any step
     * throws. For example, itemName "a" against items [{name:"b"},{name:"a"}] returns the second
     * object, and the first match wins when names repeat.
     */
    private JSONObject findItem(String key, String itemName) {
        if (TextUtils.isEmpty(key) | TextUtils.isEmpty(itemName)) {
            return null;
        } else {
            try {
                // Reload before reading when the key is not cached or a write has marked it dirty;
                // a load that fails or times out leaves the old cached record in place.
                if (this.entries.get(key) == null || this.dirtyKeys.containsKey(key) && this.dirtyKeys.get(key)) {
                    this.loadEntry(key);
                }

                StorageRecord record = this.entries.get(key);
                if (record != null && record.extras != null) {
                    JSONArray items = record.extras.optJSONArray(StringDecoder2.decode(new byte[]{}, 86));
                    if (items != null) {
                        for (int index = 0; index < items.length(); ++index) {
                            JSONObject item = items.getJSONObject(index);
                            if (TextUtils.equals(itemName, item.optString(StringDecoder2.decode(new byte[]{}, 98)))) {
                                if (Logger2.enabled) {
                                    Logger2.info(ByteDecoderOne.decode(new byte[]{}, 125), ByteDecoderOne.decode(new byte[]{}, 114) + (item != null ? item.toString() : ""));
                                }

                                return item;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                Log.e(ByteDecoderOne.decode(new byte[]{}, 220), ByteDecoderOne.decode(new byte[]{}, 15) + e.toString());
            }

            return null;
        }
    }

    /**
     * Returns an empty string only when no record exists; a record whose data field is null yields
     * null.
     */
    public String getValue(String key) {
        StorageRecord record = this.getEntry(key);
        return record != null ? record.data : "";
    }

    public String getJsonString(String key) {
        StorageRecord record = this.getEntry(key);
        // optString returns an empty string when the field is absent, so callers cannot tell a
        // missing field from an empty one.
        return record != null && record.extras != null ? record.extras.optString(ByteDecoderOne.decode(new byte[]{}, 78)) : "";
    }

    public int getJsonInt(String key) {
        StorageRecord record = this.getEntry(key);
        if (record != null && record.extras != null) {
            // optInt gives 0 for a missing or non-numeric field, the same value returned when
            // there is no record.
            return record.extras.optInt(ByteDecoderOne.decode(new byte[]{}, 140));
        } else {
            return 0;
        }
    }

    /**
     * Returns true only if the extras contain name and optBoolean reads it as true; a missing
     * record, missing field or non-boolean value gives false.
     */
    public boolean getBoolean(String key, String name) {
        try {
            StorageRecord record = this.getEntry(key);
            if (record != null && record.extras != null && record.extras.has(name)) {
                return record.extras.optBoolean(name);
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 212), ByteDecoderOne.decode(new byte[]{}, 82) + e.toString());
        }

        return false;
    }

    /**
     * Any failure, including a missing field or a value of the wrong type that makes getString
     * throw, is logged and turns into defaultValue. The int, long, double and boolean variants
     * below follow the same pattern.
     */
    public String getStringOr(String key, String itemName, String name, String defaultValue) {
        try {
            JSONObject item = this.findItem(key, itemName);
            if (item == null) {
                Logger2.info(ByteDecoderOne.decode(new byte[]{}, 62), ByteDecoderOne.decode(new byte[]{}, 185));
                return defaultValue;
            } else {
                return item.getString(name);
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 26), ByteDecoderOne.decode(new byte[]{}, 43) + e.toString());
            return defaultValue;
        }
    }

    public int getIntOr(String key, String itemName, String name, int defaultValue) {
        try {
            JSONObject item = this.findItem(key, itemName);
            if (item == null) {
                Logger2.info(ByteDecoderOne.decode(new byte[]{}, 210), ByteDecoderOne.decode(new byte[]{}, 200));
                return defaultValue;
            } else {
                return item.getInt(name);
            }
        } catch (Exception e) {
            Logger2.error(ByteDecoderOne.decode(new byte[]{}, 253), ByteDecoderOne.decode(new byte[]{}, 250) + e.toString());
            return defaultValue;
        }
    }

    public long getLongOr(String key, String itemName, String name, long defaultValue) {
        try {
            JSONObject item = this.findItem(key, itemName);
            if (item == null) {
                Logger2.info(ByteDecoderOne.decode(new byte[]{}, 7), ByteDecoderOne.decode(new byte[]{}, 179));
                return defaultValue;
            } else {
                return item.getLong(name);
            }
        } catch (Exception e) {
            Logger2.error(ByteDecoderOne.decode(new byte[]{}, 178), ByteDecoderOne.decode(new byte[]{}, 36) + e.toString());
            return defaultValue;
        }
    }

    public double getDoubleOr(String key, String itemName, String name, double defaultValue) {
        try {
            JSONObject item = this.findItem(key, itemName);
            if (item == null) {
                Logger2.info(ByteDecoderOne.decode(new byte[]{}, 122), ByteDecoderOne.decode(new byte[]{}, 243));
                return defaultValue;
            } else {
                return item.getDouble(name);
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 170), ByteDecoderOne.decode(new byte[]{}, 127) + e.toString());
            return defaultValue;
        }
    }

    /**
     * Delegates to clampPercent, so the result is always in 0..100.
     */
    public static int getPercent(JSONObject config) {
        return clampPercent(config);
    }

    /**
     * Answers 100 for an empty key or when no record can be loaded. Otherwise it returns the
     * item's field through getIntOr, or the record's time field when that lookup gives -1. For
     * example, an item holding 30 yields 30, while a missing item or field yields record.time.
     */
    public long getPercentFor(String key, String itemName) {
        if (TextUtils.isEmpty(key)) {
            return 100L;
        } else {
            try {
                // Only a missing key is loaded here; a dirty key is reloaded inside getIntOr
                // through findItem.
                if (this.entries.get(key) == null) {
                    this.loadEntry(key);
                }

                if (this.entries.get(key) != null) {
                    int percent = this.getIntOr(key, itemName, StringDecoder2.decode(new byte[]{}, 192), -1);
                    // -1 is the default passed to getIntOr, so a stored value of -1 is treated the
                    // same as a missing one.
                    if (percent == -1) {
                        StorageRecord record = this.entries.get(key);
                        if (record != null) {
                            Logger2.info(ByteDecoderOne.decode(new byte[]{}, 109), ByteDecoderOne.decode(new byte[]{}, 41) + record.time);
                            return record.time;
                        }
                    }

                    Logger2.info(ByteDecoderOne.decode(new byte[]{}, 52), ByteDecoderOne.decode(new byte[]{}, 165) + percent);
                    return percent;
                }
            } catch (Exception e) {
                Logger2.error(StringDecoder2.decode(new byte[]{}, 46), StringDecoder2.decode(new byte[]{}, 70) + e.toString());
            }

            Logger2.info(StringDecoder2.decode(new byte[]{}, 175), ByteDecoderOne.decode(new byte[]{}, 126));
            return 100L;
        }
    }

    /**
     * Reads the field with 100 as its default and keeps it only if it lies in 0..100; 40 stays 40,
     * while 150, -5 or a missing field all give 100.
     */
    private static int clampPercent(JSONObject config) {
        int percent = 100;

        try {
            int value = config.optInt(StringDecoder2.decode(new byte[]{}, 99), 100);
            if (value >= 0 && value <= 100) {
                percent = value;
            }
        } catch (Exception e) {
            Logger2.info(ByteDecoderOne.decode(new byte[]{}, 50), ByteDecoderOne.decode(new byte[]{}, 76) + e.getMessage());
        }

        return percent;
    }

    /**
     * Runs a RecordQuery on the poster and blocks the caller for up to five seconds. A timeout, an
     * exception or a null result leaves both maps unchanged, so a stale or missing entry stays as
     * it was.
     */
    public void loadEntry(String key) {
        RecordQuery query = new RecordQuery(this, key);
        FutureTask task = new FutureTask<>(query);
        ThreadPoster.post(task);

        try {
            StorageRecord record = (StorageRecord) task.get(5L, TimeUnit.SECONDS);
            if (record != null) {
                this.entries.put(key, record);
                // Clearing the dirty flag only after a successful put means a failed reload is
                // tried again on the next read.
                this.dirtyKeys.put(key, Boolean.FALSE);
                if (Logger2.enabled) {
                    Logger2.info(ByteDecoderOne.decode(new byte[]{}, 210), ByteDecoderOne.decode(new byte[]{}, 14) + key + StringDecoder2.decode(new byte[]{}, 85) + record.toString());
                }
            }
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 224), StringDecoder2.decode(new byte[]{}, 91) + e.toString());
        }

    }

    /**
     * Returns null for an empty key; otherwise it reloads when needed and returns whatever is then
     * cached, which may be null or, if the reload failed, the previous copy.
     */
    public StorageRecord getEntry(String key) {
        Logger2.info(ByteDecoderOne.decode(new byte[]{}, 205), ByteDecoderOne.decode(new byte[]{}, 251) + key);
        if (TextUtils.isEmpty(key)) {
            return null;
        } else {
            Logger2.info(ByteDecoderOne.decode(new byte[]{}, 52), ByteDecoderOne.decode(new byte[]{}, 185) + this.dirtyKeys + StringDecoder2.decode(new byte[]{}, 27) + String.valueOf(this.entries.get(key)));

            try {
                if (this.entries.get(key) == null || this.dirtyKeys.containsKey(key) && this.dirtyKeys.get(key)) {
                    this.loadEntry(key);
                }
            } catch (Exception e) {
                Logger2.error(ByteDecoderOne.decode(new byte[]{}, 96), StringDecoder2.decode(new byte[]{}, 236) + e.getMessage());
            }

            return this.entries.get(key);
        }
    }

    public void writeEntriesAsync(List<StorageRecord> records) {
        // The list is copied before posting so the caller can change its own list while the batch
        // runs.
        EventBatchTask task = new EventBatchTask(this, new ArrayList<>(records));
        ThreadPoster.post(task);
    }

    /**
     * Upserts every record in a single transaction on the writable database. A key with an
     * existing matching row is updated, otherwise a row is inserted. Extras and data are set only
     * when non-null, so an update leaves those columns unchanged for null fields.
     */
    private void writeEntries(ArrayList<StorageRecord> records) {
        SQLiteDatabase database = null;

        try {
            database = this.dbHelper.getWritableDatabase();
            database.beginTransaction();
            String selection = ByteDecoderOne.decode(new byte[]{}, 104);
            for (StorageRecord record : records) {
                ContentValues values = new ContentValues();
                values.put(ByteDecoderOne.decode(new byte[]{}, 249), record.key);
                values.put(ByteDecoderOne.decode(new byte[]{}, 8), record.length);
                if (record.extras != null) {
                    values.put(StringDecoder2.decode(new byte[]{}, 19), record.extras.toString());
                }

                if (record.data != null) {
                    values.put(StringDecoder2.decode(new byte[]{}, 242), record.data);
                }

                // The count uses the same selection and key argument as the update, so the choice
                // between update and insert matches exactly the rows the update would change.
                if (DatabaseUtils.queryNumEntries(database, ByteDecoderOne.decode(new byte[]{}, 112), selection, new String[]{record.key}) > 0L) {
                    int updated = database.update(ByteDecoderOne.decode(new byte[]{}, 64), values, selection, new String[]{record.key});
                    Logger2.info(StringDecoder2.decode(new byte[]{}, 41), ByteDecoderOne.decode(new byte[]{}, 215) + updated);
                } else {
                    long rowId = database.insert(StringDecoder2.decode(new byte[]{}, 80), null, values);
                    Logger2.info(StringDecoder2.decode(new byte[]{}, 242), ByteDecoderOne.decode(new byte[]{}, 136) + rowId);
                }

                // Marks the key dirty so the cached copy is reloaded from the database on its next
                // read.
                this.dirtyKeys.put(record.key, Boolean.TRUE);
            }
            // Set only after the whole loop finishes; if any record throws, endTransaction below
            // runs without this flag and SQLite rolls back the entire batch.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 229), StringDecoder2.decode(new byte[]{}, 207), e);
            if (database != null) {
                try {
                    database.endTransaction();
                } catch (Exception endError) {
                    Logger2.error(StringDecoder2.decode(new byte[]{}, 172), ByteDecoderOne.decode(new byte[]{}, 83) + endError);
                }
            }
            return;
        } catch (Throwable t) {
            if (database != null) {
                try {
                    database.endTransaction();
                } catch (Exception endError) {
                    Logger2.error(StringDecoder2.decode(new byte[]{}, 39), ByteDecoderOne.decode(new byte[]{}, 191) + endError);
                }
            }
            throw t;
        }

        // Commits on the success path; an error while ending is logged, not thrown.
        try {
            database.endTransaction();
        } catch (Exception e) {
            Logger2.error(StringDecoder2.decode(new byte[]{}, 125), ByteDecoderOne.decode(new byte[]{}, 188) + e);
        }
    }

    /**
     * Returns defaultValue when the item is missing or getBoolean throws because the field is
     * absent or not a boolean.
     */
    public boolean getBooleanOr(String key, String itemName, String name, boolean defaultValue) {
        try {
            JSONObject item = this.findItem(key, itemName);
            if (item == null) {
                Logger2.info(StringDecoder2.decode(new byte[]{}, 226), StringDecoder2.decode(new byte[]{}, 146));
                return defaultValue;
            } else {
                return item.getBoolean(name);
            }
        } catch (Exception e) {
            Logger2.error(ByteDecoderOne.decode(new byte[]{}, 186), StringDecoder2.decode(new byte[]{}, 132) + e.toString());
            return defaultValue;
        }
    }

    /**
     * Posts a DeleteRowTask for the key and blocks until it finishes, with no timeout. The cached
     * entry and dirty flag are left untouched here.
     */
    public void removeEntry(String key) {
        DeleteRowTask deleteTask = new DeleteRowTask(this, key);
        FutureTask task = new FutureTask<>(deleteTask, null);
        ThreadPoster.post(task);

        try {
            // Any failure of the task surfaces here and is only printed, so callers cannot detect
            // that the delete failed.
            task.get();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The instance is created when this class is first initialised, on the first getInstance call,
     * and the JVM's class initialisation makes that creation happen once even with concurrent
     * callers.
     */
    public static class InstanceHolder {
        private static final ConfigManager instance = new ConfigManager();

        private InstanceHolder() {
        }

        public static ConfigManager getInstance() {
            return instance;
        }
    }
}
