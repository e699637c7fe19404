// Stand-in for the Umeng analytics SDK's configuration: it keeps what it is given and logs it.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    private static boolean debugLog;

    public static void setLogEnabled(boolean enabled) {
        debugLog = enabled;
        Log.i("Umeng", "setLogEnabled " + enabled);
    }

    public static boolean isDebugLog() {
        return debugLog;
    }

    /** The device id that Umeng's servers assign; there is none here. */
    public static String getUmengZID(Context context) {
        return "";
    }
}
