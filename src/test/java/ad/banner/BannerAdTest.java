package ad.banner;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import app.core2.AdSdkManager;
import com.miui.zeus.mimo.sdk.BannerAd;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {
    private final List<String> events = new ArrayList<>();

    @Test
    public void aBannerLoadGoesThroughTheRequestQueueAndReportsItsFailure() {
        // the network check and the ad server's address are hidden strings (empty here): the load fails, nothing renders
        AdSdkManager.sharedInstance().applicationOnCreate(RuntimeEnvironment.getApplication());
        new BannerAd().loadAd("banner-1", new BannerAd.BannerLoadListener() {
            @Override
            public void onBannerAdLoadSuccess() {
                events.add("loaded");
            }

            @Override
            public void onAdLoadFailed(int code, String message) {
                events.add("loadFailed");
            }
        });
        waitFor(() -> !events.isEmpty());
        assertEquals("[loadFailed]", events.toString());
    }

    private static void waitFor(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
