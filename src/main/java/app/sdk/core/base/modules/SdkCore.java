package app.sdk.core.base.modules;

import android.app.Application;

/**
 * The SDK's module core: it starts with the application. The modules that fill {@link AdTaskRegistry} are not
 * part of this app, so there is nothing to load into it.
 */
public final class SdkCore {
    public static final SdkCore instance = new SdkCore();
    private Application application;

    private SdkCore() {
    }

    public void init(Application application) {
        this.application = application;
    }
}
