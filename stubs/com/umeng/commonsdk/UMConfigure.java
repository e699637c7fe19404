// Stand-in for the Umeng analytics SDK's configuration: it keeps what it is given and logs it.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static boolean debugLog;

    public static void preInit(Context context, String appKey, String channel) {
        Log.i("Umeng", "preInit " + appKey + " " + channel);
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String secret) {
        Log.i("Umeng", "init " + appKey + " " + channel + " " + deviceType);
    }

    public static void setProcessEvent(boolean enabled) {
        Log.i("Umeng", "setProcessEvent " + enabled);
    }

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
