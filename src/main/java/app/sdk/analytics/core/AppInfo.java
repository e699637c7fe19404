package app.sdk.analytics.core;

import app.device.KvStore;

/** The app id and key that the report server assigned, kept in {@link KvStore}. */
public final class AppInfo {
    private static final String KEY_APP_ID = "report_app_id";
    private static final String KEY_APP_KEY = "report_app_key";
    private static final String KEY_LAUNCHES = "report_launch_count";
    private static final AppInfo INSTANCE = new AppInfo();

    public static AppInfo getInstance() {
        return INSTANCE;
    }

    public String getAppId() {
        return KvStore.getString(KEY_APP_ID, "");
    }

    public String getAppKey() {
        return KvStore.getString(KEY_APP_KEY, "");
    }

    public void setAppId(String appId) {
        KvStore.putString(KEY_APP_ID, appId);
    }

    /** Records the id and key the server answered with, and the launch count they came with. */
    public void recordLaunch(String appId, String appKey, int launchCount) {
        KvStore.putString(KEY_APP_ID, appId);
        KvStore.putString(KEY_APP_KEY, appKey);
        KvStore.putInt(KEY_LAUNCHES, launchCount);
    }
}
