/*
 * SQLiteOpenHelper for a version-1 database whose name comes from a decoded string; on creation it
 * runs one decoded SQL statement and logs that it did.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class DatabaseHelper extends SQLiteOpenHelper {

    private static final String TABLE_NAME = null;
    public static final String COLUMN_1 = null;
    public static final String COLUMN_2 = null;
    public static final String COLUMN_3 = null;
    public static final String COLUMN_4 = null;
    public static final String COLUMN_5 = null;
    public static final String COLUMN_6 = null;
    public static final String COLUMN_7 = null;
    public static final String COLUMN_8 = null;
    private static final int DB_VERSION = 1;

    public DatabaseHelper(Context context) {
        // No cursor factory is given, and the version stays fixed at 1, so a version change never
        // triggers onUpgrade.
        super(context, StringDecoder2.decode(new byte[]{}, 212), null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        // SQLiteOpenHelper calls onCreate only when the database file does not exist yet, so this
        // statement runs once for each fresh database.
        sQLiteDatabase.execSQL(StringDecoder2.decode(new byte[]{}, 217));
        Log.d(StringDecoder2.decode(new byte[]{}, 34), StringDecoder.decode(new byte[]{}, 40));
    }

    @Override
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
    }
}
