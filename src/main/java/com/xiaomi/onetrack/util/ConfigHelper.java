package com.xiaomi.onetrack.util;

import android.content.Context;

import com.xiaomi.onetrack.base.AppContext;

import org.json.JSONObject;

/**
 * The library's server addresses and switches, as the global cloud config last delivered them
 * ({@link com.xiaomi.onetrack.config.RemoteConfig} hands them to {@link #updateConfig}); kept across runs.
 * The sources name no default address, so until a config arrives the addresses are empty.
 */
public final class ConfigHelper {
    private static final String FILE = "onetrack_urls";
    private static final String CONFIG = "config";
    public static final String SERVER_URL = "server_url";
    public static final String CONFIG_URL = "config_url";
    public static final String UPLOAD_URL = "upload_url";
    private static final ConfigHelper INSTANCE = new ConfigHelper();

    private ConfigHelper() {
    }

    public static ConfigHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void updateConfig(JSONObject config) {
        AppContext.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE).edit()
                .putString(CONFIG, config.toString()).apply();
    }

    public synchronized JSONObject getConfig() {
        try {
            return new JSONObject(AppContext.getContext().getSharedPreferences(FILE, Context.MODE_PRIVATE)
                    .getString(CONFIG, "{}"));
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    public String getServerUrl() {
        return getConfig().optString(SERVER_URL);
    }

    public String getConfigUrl() {
        return getConfig().optString(CONFIG_URL);
    }

    public String getUploadUrl() {
        return getConfig().optString(UPLOAD_URL);
    }
}
