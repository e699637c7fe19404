package ad.splash;

import android.text.TextUtils;

import app.device.UiHandler;

/**
 * Starts the ad mediation SDK once, with the app id it is given, and tells the caller when it is ready.
 */
public class MiMoSdkInitializer {
    private static final MiMoSdkInitializer INSTANCE = new MiMoSdkInitializer();

    public interface InitCallback {
        void onSuccess();
    }

    public String appId;
    public volatile boolean initialized;

    public static MiMoSdkInitializer getInstance() {
        return INSTANCE;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public void init(String appId, final InitCallback callback) {
        this.appId = TextUtils.isEmpty(appId) ? "" : appId;
        initialized = true;
        if (callback != null) {
            UiHandler.post2(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }
}
