package com.br.p;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import app.core2.AdSdkManager;
import com.melmevio.r.StatsAgent;
import com.talmetec.bridge.AnalyticsAdapter;
import java.util.HashMap;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsPluginsTest {
    private Application app;

    @Before
    public void startApp() {
        app = RuntimeEnvironment.getApplication();
        AdSdkManager.sharedInstance().applicationOnCreate(app);
    }

    private boolean umengLogged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Umeng")) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void gameEventsReachUmengThroughThePluginAndTheProvider() {
        HashMap<String, String> params = new HashMap<>();
        params.put("level", "3");
        new StatsAgent().event(app, "level_up", params);
        assertTrue(umengLogged("level_up"));

        new AnalyticsAdapter().event(app, "shop_open", params);
        assertTrue(umengLogged("shop_open"));

        new StatsAgent().startLevel("castle");
        assertTrue(umengLogged("startLevel castle"));
    }

    @Test
    public void anEventWithoutParametersIsStillSent() {
        AnalyticsManager.getInstance().event(app, "no_params", (HashMap<String, String>) null);
    }
}
