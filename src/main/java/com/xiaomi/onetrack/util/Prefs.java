package com.xiaomi.onetrack.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import com.xiaomi.onetrack.base.AppContext;

import java.util.UUID;

/** The library's saved settings: the global cloud config, the upload key (encrypted) and the install id. */
public final class Prefs {
    private static final String FILE = "onetrack";
    private static final String CLOUD_CONFIG = "cloud_config";
    private static final String CONFIG_VERSION = "config_version";
    private static final String NEXT_FETCH_TIME = "next_fetch_time";
    private static final String ENCRYPTED_CONFIG = "encrypted_config";
    private static final String CONFIG_UPDATE_TIME = "config_update_time";
    private static final String EVENT_TIME = "event_time";
    private static final String INSTALL_ID = "install_id";

    private Prefs() {
    }

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getCloudConfig() {
        return prefs().getString(CLOUD_CONFIG, "");
    }

    public static void setCloudConfig(String config) {
        prefs().edit().putString(CLOUD_CONFIG, config).apply();
    }

    public static void setConfigVersion(String version) {
        prefs().edit().putString(CONFIG_VERSION, version).apply();
    }

    public static long getNextFetchTime() {
        return prefs().getLong(NEXT_FETCH_TIME, 0);
    }

    public static void setNextFetchTime(long time) {
        prefs().edit().putLong(NEXT_FETCH_TIME, time).apply();
    }

    public static String getEncryptedConfig() {
        return prefs().getString(ENCRYPTED_CONFIG, "");
    }

    public static void setEncryptedConfig(String config) {
        prefs().edit().putString(ENCRYPTED_CONFIG, config).apply();
    }

    public static void setConfigUpdateTime(long time) {
        prefs().edit().putLong(CONFIG_UPDATE_TIME, time).apply();
    }

    public static void saveTime(long time) {
        prefs().edit().putLong(EVENT_TIME, time).apply();
    }

    public static synchronized String getInstallId() {
        String id = prefs().getString(INSTALL_ID, "");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            prefs().edit().putString(INSTALL_ID, id).apply();
        }
        return id;
    }

    public static String getSimOperator() {
        TelephonyManager tm = telephony();
        return tm == null ? "" : tm.getSimOperator();
    }

    public static String getSimRegion() {
        TelephonyManager tm = telephony();
        return tm == null ? "" : tm.getSimCountryIso();
    }

    private static TelephonyManager telephony() {
        return (TelephonyManager) AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
    }
}
