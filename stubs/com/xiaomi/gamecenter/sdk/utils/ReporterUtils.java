// Stand-in for the Mi game SDK's event reporter: each reported code is logged (tag MiReport).
package com.xiaomi.gamecenter.sdk.utils;

import android.util.Log;

/** Stand-in for the Mi game SDK's event reporter: records each reported code in the log (tag MiReport). */
public final class ReporterUtils {
    private static final ReporterUtils INSTANCE = new ReporterUtils();

    public static ReporterUtils getInstance() {
        return INSTANCE;
    }

    public void report(int code) {
        Log.i("MiReport", "report " + code);
    }
}
