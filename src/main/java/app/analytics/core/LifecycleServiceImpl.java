/*
 * Implements the AppContext service by passing each application and activity lifecycle callback
 * straight to the AnalyticsManager2 singleton. Order matters because init modules come from the
 * config parsed in onAppCreate: if onInit runs first, they are never loaded.
 */
package app.analytics.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.razerdp.annotations.modules.ServiceImpl;

import app.core.api.service.AppContext;

@ServiceImpl
public class LifecycleServiceImpl implements AppContext {

    @Override
    public void onAppCreate(Application application) {
        AnalyticsManager2.getInstance().applicationOnCreate(application);
    }

    @Override
    public void onAppAttachBaseContext(Application application, Context base) {
        AnalyticsManager2.getInstance().applicationAttachBaseContext(application, base);
    }

    @Override
    public void onInitialize() {
        // Only obtains the singleton, creating it if needed; no state is set.
        AnalyticsManager2.getInstance();
    }

    @Override
    public void onInit(Context context) {
        AnalyticsManager2.getInstance().init();
    }

    @Override
    public void onActivityCreate(Activity activity) {
        AnalyticsManager2.getInstance().activityOnCreate(activity);
    }

    @Override
    public void onActivityResume(Activity activity) {
        AnalyticsManager2.getInstance().activityOnResume(activity);
    }

    @Override
    public void onActivityPause(Activity activity) {
        AnalyticsManager2.getInstance().activityOnPause(activity);

    }

    @Override
    public void onActivityDestroy(Activity activity) {
        AnalyticsManager2.getInstance().activityOnDestroy(activity);
    }


}
