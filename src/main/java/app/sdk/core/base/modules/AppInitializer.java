package app.sdk.core.base.modules;

import android.content.Context;

/** The module that runs once when the app launches. */
public interface AppInitializer {
    void onAppLaunch(Context context);
}
