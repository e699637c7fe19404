package app.lifecycle;

import android.app.Activity;
import android.content.Context;

/** A module that starts with the SDK and follows the activities' lifecycle. */
public interface AppLifecycle {
    void preload();

    void initSdk(Context context);

    void onActivityCreate(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);
}
