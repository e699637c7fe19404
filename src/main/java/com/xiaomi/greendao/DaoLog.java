package com.xiaomi.greendao;

import android.util.Log;

/** The DAO's log: b at debug level, c at info level. */
public class DaoLog {
    public static final String TAG = "greenDAO";

    public static int b(String message) {
        return Log.d(TAG, message);
    }

    public static int c(String message) {
        return Log.i(TAG, message);
    }
}
