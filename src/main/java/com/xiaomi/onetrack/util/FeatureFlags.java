package com.xiaomi.onetrack.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.xiaomi.onetrack.base.AppContext;

import java.util.Locale;
import java.util.TimeZone;

import app.net.util.NetworkUtils;

/**
 * Switches by name, read from the global cloud config ({@link ConfigHelper}), and the device facts that the
 * library sends with events and config requests.
 */
public final class FeatureFlags {
    private FeatureFlags() {
    }

    /** A part that the cloud config switched off. */
    public static boolean isDisabled(String name) {
        return ConfigHelper.getInstance().getConfig().optBoolean(name);
    }

    /** A part that the cloud config keeps from the network. */
    public static boolean isRestricted(String name) {
        return ConfigHelper.getInstance().getConfig().optBoolean(name);
    }

    /** A named switch that is on in the cloud config. */
    public static boolean isEnabled(String name) {
        return ConfigHelper.getInstance().getConfig().optBoolean(name);
    }

    public static String getNetworkType() {
        return NetworkUtils.getNetworkType(AppContext.getContext()).toString();
    }

    public static String getAppVersion() {
        return AppContext.getAppVersion();
    }

    public static boolean hasSim() {
        TelephonyManager tm = (TelephonyManager) AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public static String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getOsVersion() {
        return Build.VERSION.INCREMENTAL;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static boolean isGlobalBuild() {
        return isInternational();
    }

    public static String getRegion() {
        return Locale.getDefault().getCountry();
    }

    public static String getRomVersion() {
        return Build.DISPLAY;
    }

    /** Whether the device says itself which market it is for; the library asks its own configuration otherwise. */
    public static boolean hasInternationalOverride() {
        return false;
    }

    public static boolean isInternational() {
        return false;
    }

    public static String getBuildVersion() {
        return Build.ID;
    }

    public static String getLocale() {
        return Locale.getDefault().toString();
    }

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }
}
