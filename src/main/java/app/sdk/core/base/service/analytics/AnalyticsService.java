package app.sdk.core.base.service.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.HashMap;

/** The analytics service: the app's lifecycle and its events, handed to the analytics plugins. */
public interface AnalyticsService {
    void warmUp();

    void init2(Context context);

    void trackEvent(Context context, String eventName, HashMap<String, String> eventData);

    void onActivityCreate(Activity activity);

    void onActivityResume(Activity activity);

    void onActivityPause(Activity activity);

    void onApplicationCreate(Application application);

    void onAttachBaseContext(Application application, Context context);
}
