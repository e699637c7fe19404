// Stand-in for the Mi game SDK's logger: writes to the Android log.
package com.xiaomi.gamecenter.sdk.log;

import android.util.Log;

/** Stand-in for the Mi game SDK's logger: writes to the Android log. */
public final class Logger {
    public static final String DEF_TAG = "MiGameSdk";

    private Logger() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
