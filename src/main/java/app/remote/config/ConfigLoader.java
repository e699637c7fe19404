package app.remote.config;

import android.app.Application;

import java.util.HashMap;

import app.config.RemoteConfig;
import app.device.PrefsStore;
import sdk.ads.platform.core.AdContainerManager;

/** Loads the remote configuration once the ad sources are in, and reads the native side's JSON messages. */
public final class ConfigLoader {
    public static RemoteConfig config;

    private ConfigLoader() {
    }

    public static void loadConfig() {
        Application application = AdContainerManager.getAdManager().getApplication();
        if (application != null) {
            config = RemoteConfig.load(application);
        }
    }

    public static HashMap<String, String> parseJsonMap(String json) {
        return PrefsStore.parseStringMap(json);
    }
}
