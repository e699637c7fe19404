// Stand-in for Umeng's device information: the ids that Umeng would report, from the Android APIs.
package com.umeng.commonsdk.statistics.common;

import android.content.Context;
import android.provider.Settings;

public class DeviceConfig {
    public static String getDeviceIdForGeneral(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The MAC address, which Android no longer gives to apps. */
    public static String getMac(Context context) {
        return "";
    }
}
