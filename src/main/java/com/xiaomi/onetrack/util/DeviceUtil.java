package com.xiaomi.onetrack.util;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.deviceinfo.DeviceInfo;

/** Device ids (from the app's {@link DeviceInfo}) and facts that the library puts into events. */
public final class DeviceUtil {
    private DeviceUtil() {
    }

    public static String getImei(Context context) {
        return DeviceInfo.getCachedImei();
    }

    public static String getAid(Context context) {
        return DeviceInfo.getAndroidIdValue();
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDeviceName() {
        return Build.DEVICE;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceType() {
        int size = com.xiaomi.onetrack.base.AppContext.getContext().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "pad" : "phone";
    }
}
