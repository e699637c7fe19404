package sdk.ads.platform.core;

import android.app.Activity;

import java.util.concurrent.ConcurrentHashMap;

import ad.core.AdRequest;
import app.common.util.ActivityTracker;

/**
 * What the container manager keeps beside its live requests: the requests closed by the native side, by id, and the
 * activity to show in when the SDK has none.
 */
public final class ConfigCipher {
    private static final ConfigCipher INSTANCE = new ConfigCipher();

    public final ConcurrentHashMap<Integer, AdRequest> closed = new ConcurrentHashMap<>();

    public static ConfigCipher getInstance() {
        return INSTANCE;
    }

    public void persist(AdRequest request) {
        closed.put(request.getId(), request);
    }

    public Activity getFallbackActivity() {
        return ActivityTracker.getInstance().getTopActivity();
    }
}
