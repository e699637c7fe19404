package app.crashreport;

import app.device.KvStore;

/**
 * The configuration that the app's servers send, as kept in {@link KvStore}: any value by key, and the named
 * values that the app reads (default channel, default ad type, the page linked from the crash notice).
 */
public final class RemoteConfig {
    public static final String KEY_EXTRA_DATA = "remote_extra_data";
    public static final String KEY_CACHED_LEVEL = "remote_cached_level";
    public static final String KEY_PRIMARY_URL = "remote_primary_url";
    private static final RemoteConfig INSTANCE = new RemoteConfig();

    public static RemoteConfig obtainInstance() {
        return INSTANCE;
    }

    public String getString(String key, String defaultValue) {
        return KvStore.getString(key, defaultValue);
    }

    public String getExtraData() {
        return getString(KEY_EXTRA_DATA, "");
    }

    public int getCachedLevel() {
        return KvStore.getInt(KEY_CACHED_LEVEL, 0);
    }

    public String getPrimaryUrl() {
        return getString(KEY_PRIMARY_URL, "");
    }
}
