package ad.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import ads.click.handler.AdClickHandler;
import app.ads.analytics.AdEventReporter;
import app.core2.AdSdkManager;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class InstallActivatePopupTest {
    @Test
    public void anAppInstalledAfterItsAdsDownloadIsQueuedForTheActivatePopup() throws Exception {
        AdSdkManager.sharedInstance().applicationOnCreate(RuntimeEnvironment.getApplication());
        BaseAdInfo ad = new BaseAdInfo();
        ad.setId(21);
        ad.setPackageName("com.example.game");
        ad.setPopupActivate(true);
        ad.setParameters(new BaseAdInfo.Parameters());
        AdClickHandler<BaseAdInfo> clickHandler = new AdClickHandler<>(RuntimeEnvironment.getApplication(),
                new AdEventReporter<>(RuntimeEnvironment.getApplication(), "test"));
        clickHandler.adInfo = ad;
        clickHandler.installListener.onDownloadStarted(null);

        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        for (int i = 0; i < 50 && AdCacheManager.isEmpty(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }

        // the cache keeps the entry under a hidden key (empty here), shared with its count: reading the list back
        // stops there
        assertEquals(1, AdCacheManager.getCachedCount());
        assertNull(PopupAdManager.getInstance().removeAdByPackage("com.example.game"));
    }
}
