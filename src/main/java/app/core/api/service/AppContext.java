package app.core.api.service;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

/** A service that follows the application's and its activities' lifecycle. */
public interface AppContext {
    void onAppCreate(Application application);

    void onAppAttachBaseContext(Application application, Context base);

    void onInitialize();

    void onInit(Context context);

    void onActivityCreate(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void onActivityDestroy(Activity activity);
}
