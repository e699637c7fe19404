package ads.click;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.Looper;

import ads.click.handler.AdClickHandler;
import app.ads.analytics.AdEventReporter;
import app.ads.sdk.core.base.manager.AdInfoCache;
import app.core2.AdSdkManager;
import com.miui.zeus.mimo.sdk.click.ClickAreaType;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.view.WebViewActivity;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class AdClickHandlerTest {
    @Test
    public void aClickOnAWebAdOpensItsLandingPage() throws Exception {
        AdSdkManager.sharedInstance().applicationOnCreate(RuntimeEnvironment.getApplication());
        BaseAdInfo ad = new BaseAdInfo();
        ad.setId(11);
        ad.setLandingPageUrl("https://landing.invalid/page");
        AdClickHandler<BaseAdInfo> handler = new AdClickHandler<>(RuntimeEnvironment.getApplication(),
                new AdEventReporter<>(RuntimeEnvironment.getApplication(), "test"));

        handler.onAdClick(ad, ClickAreaType.TYPE_PICTURE);
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            started = app.getNextStartedActivity();
        }

        assertNotNull(started);
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        // the landing page finds the ad by its id (the intent's extra keys are hidden strings, all empty here)
        assertEquals(ad, AdInfoCache.get(11));
    }
}
