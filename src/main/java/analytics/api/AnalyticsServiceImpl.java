/*
 * Adapts the AnalyticsService interface to the AnalyticsManager singleton: each override forwards
 * its arguments to the matching method on AnalyticsManager.getInstance(). Names differ across the
 * boundary, for example init2 calls init, trackEvent calls event, and onActivityPause calls
 * activityOnPause. The class keeps no state of its own; all state lives in the singleton.
 */
package analytics.api;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.br.p.AnalyticsManager;
import com.razerdp.annotations.modules.ServiceImpl;

import app.sdk.core.base.service.analytics.AnalyticsService;

import java.util.HashMap;

@ServiceImpl
public class AnalyticsServiceImpl implements AnalyticsService {
    @Override
    public void warmUp() {
        // 仅获取单例，使其提前创建
        AnalyticsManager.getInstance();
    }

    /**
     * Manager initialization runs here, not in warmUp, which only creates the instance.
     */
    @Override
    public void init2(Context cxt) {
        AnalyticsManager.getInstance().init(cxt);
    }

    @Override
    public void trackEvent(Context cxt, String eventName,
                            HashMap<String, String> eventData) {
        AnalyticsManager.getInstance().event(cxt, eventName, eventData);
    }

    @Override
    public void onActivityPause(Activity activity) {
        AnalyticsManager.getInstance().activityOnPause(activity);
    }

    @Override
    public void onActivityResume(Activity activity) {
        AnalyticsManager.getInstance().activityOnResume(activity);
    }

    @Override
    public void onApplicationCreate(Application application) {
        AnalyticsManager.getInstance().applicationOnCreate(application);
    }

    /**
     * Passes both the application and the context, unlike the abstract AnalyticsApi hook, which
     * takes only the application.
     */
    @Override
    public void onAttachBaseContext(Application application, Context cxt) {
        AnalyticsManager.getInstance().applicationAttachBaseContext(application, cxt);
    }


    @Override
    public void onActivityCreate(Activity activity) {
        AnalyticsManager.getInstance().activityOnCreate(activity);
    }
}
