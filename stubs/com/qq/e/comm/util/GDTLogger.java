// Stand-in for the GDT ad SDK's logger: writes to the Android log.
package com.qq.e.comm.util;

import android.util.Log;

/** Stand-in for the GDT ad SDK's logger: writes to the Android log (tag GDT). */
public final class GDTLogger {
    private GDTLogger() {
    }

    public static void d(String message) {
        Log.d("GDT", String.valueOf(message));
    }
}
