/*
 * Reads one stored record by key from the database helper reached through ConfigManager and copies
 * its columns into a StorageRecord. It can run directly or through an executor as a Callable. It
 * returns null when no row matches or when the query or the parsing fails, and it closes the
 * cursor on every exit path.
 */
package com.xiaomi.onetrack.config;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.xiaomi.onetrack.util.Logger2;

import app.strings.ByteDecoderOne;
import app.strings.StringDecoder2;

import java.util.concurrent.Callable;

import org.json.JSONObject;

/**
 * A raw Callable, so call returns Object and callers must cast the result to StorageRecord.
 */
public class RecordQuery implements Callable {
    public final ConfigManager dbHelper;
    public final String recordKey;

    public RecordQuery(ConfigManager dbHelper, String recordKey) {
        this.dbHelper = dbHelper;
        this.recordKey = recordKey;
    }

    @Override
    public Object call() throws Exception {
        return queryRecord();
    }

    public StorageRecord queryRecord() throws Exception {
        Cursor cursor = null;
        StorageRecord result = null;
        boolean failed = false;
        try {
            try {
                String selection = StringDecoder2.decode(new byte[]{}, 238);
                SQLiteDatabase db = ConfigManager.getDbHelper(dbHelper).getWritableDatabase();
                cursor = db.query(StringDecoder2.decode(new byte[]{}, 47),
                        null,
                        selection,
                        new String[]{this.recordKey},
                        null, null, null);

                // A column that is missing gives index -1; reading it throws, and the lookup then
                // returns null.
                int idIndex = cursor.getColumnIndex(ByteDecoderOne.decode(new byte[]{}, 60));
                int extrasIndex = cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 152));
                int idAliasIndex = cursor.getColumnIndex(ByteDecoderOne.decode(new byte[]{}, 190));
                int lengthIndex = cursor.getColumnIndex(StringDecoder2.decode(new byte[]{}, 148));

                // Only the first matching row is read; any further rows with the same key are
                // ignored.
                if (cursor.moveToNext()) {
                    StorageRecord record = new StorageRecord();
                    record.key = cursor.getString(idIndex);
                    String extrasJSON = cursor.getString(extrasIndex);
                    // extras stays null when the column is null or empty, and getPercent then
                    // receives null.
                    if (!TextUtils.isEmpty(extrasJSON)) {
                        // Malformed JSON throws JSONException, so the whole lookup returns null
                        // rather than a partial record.
                        record.extras = new JSONObject(extrasJSON);
                    }
                    record.time = ConfigManager.getPercent(record.extras);
                    record.data = cursor.getString(idAliasIndex);
                    record.length = cursor.getLong(lengthIndex);
                    result = record;
                }
            } catch (Exception e) {
                // The exception is logged, not rethrown, so callers see null instead of an error.
                failed = true;
                Logger2.log(ByteDecoderOne.decode(new byte[]{}, 128), e.getMessage());
            }
        } catch (Throwable t) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    Logger2.log(StringDecoder2.decode(new byte[]{}, 22), StringDecoder2.decode(new byte[]{}, 249));
                }
            }
            throw t;
        }

        // Each exit path closes the cursor with its own log message
        if (failed) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    Logger2.log(StringDecoder2.decode(new byte[]{}, 241), StringDecoder2.decode(new byte[]{}, 140));
                }
            }
            return null;
        }
        // No matching row was found, so after the cursor is closed the result is null.
        if (result == null) {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    Logger2.log(ByteDecoderOne.decode(new byte[]{}, 70), ByteDecoderOne.decode(new byte[]{}, 148));
                }
            }
            return null;
        }
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                Logger2.log(StringDecoder2.decode(new byte[]{}, 167), StringDecoder2.decode(new byte[]{}, 254));
            }
        }
        return result;
    }
}
