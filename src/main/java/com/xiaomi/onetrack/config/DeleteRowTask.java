/*
 * Runnable that deletes the rows whose selection matches one key, using the database helper taken
 * from a ConfigManager.
 */
package com.xiaomi.onetrack.config;

import android.database.sqlite.SQLiteDatabase;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class DeleteRowTask implements Runnable {

    public final ConfigManager store;
    public final String key;

    public DeleteRowTask(ConfigManager configStoreVar, String str) {
        this.store = configStoreVar;
        this.key = str;
    }

    public void run() {
        try {
            // The key is bound as a selection argument rather than joined into the SQL; any
            // failure, including opening the database, is only printed.
            ConfigManager.getDbHelper(this.store).getWritableDatabase().delete(StringDecoder.decode(new byte[]{}, 34), StringDecoder2.decode(new byte[]{}, 189), new String[]{this.key});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
