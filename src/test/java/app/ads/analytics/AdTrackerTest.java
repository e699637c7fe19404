package app.ads.analytics;

import static org.junit.Assert.assertTrue;

import com.miui.zeus.mimo.sdk.utils.analytics.AdEvent;
import com.xiaomi.analytics.AdAction;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdTrackerTest {
    @Test
    public void anAdEventReachesTheAnalyticsTracker() {
        AdTracker tracker = new AdTracker(RuntimeEnvironment.getApplication(), "ads");
        AdEventParams params = new AdEventParams();
        AdAction action = tracker.buildAction("slot-7", AdEvent.CLICK, params, "passback-1");
        tracker.track(action);

        boolean tracked = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            tracked |= item.msg.startsWith("ads ") && item.msg.contains("CLICK") && item.msg.contains("slot-7")
                    && item.msg.contains("passback-1");
        }
        assertTrue(tracked);
    }
}
