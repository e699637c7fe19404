package app.sdk.core.base.modules;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import app.work.tasks.CompletionCallback;

/** An optional SDK module that the bootstrap drives through the application's and activities' lifecycle. */
public interface ModuleHub {
    void onBaseContextAttached(Application application, Context base);

    void onApplicationCreate(Application application);

    void onSdkStart(Context context);

    void onActivityCreate(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void onActivityDestroy(Activity activity);

    void onNewIntent(Intent intent);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onDestroy();

    void setCompletionCallback(CompletionCallback callback);
}
