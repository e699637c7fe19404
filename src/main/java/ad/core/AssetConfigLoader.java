package ad.core;

import android.text.TextUtils;

import app.config.AdConfig;

/** What the asset config (AdConfig, loaded at start-up) says about the launch splash. */
public class AssetConfigLoader {
    private static final AssetConfigLoader instance = new AssetConfigLoader();

    public static AssetConfigLoader sharedInstance() {
        return instance;
    }

    /** Whether the config asks for the launch splash and names its image. */
    public boolean shouldShowSplash() {
        AdConfig config = AdConfig.getInstance();
        return config.showSplash && !TextUtils.isEmpty(config.getSplashImagePath());
    }
}
