package sdk.ads.app.module.startup;

import java.util.HashMap;

/** The start-up settings that the latest ad request carried, for the parts that read them later. */
public final class StartupConfig {
    public static final HashMap<String, String> values = new HashMap<>();

    private StartupConfig() {
    }

    public static synchronized void apply(HashMap<String, String> params) {
        if (params != null) {
            values.putAll(params);
        }
    }
}
