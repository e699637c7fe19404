package app.ads.splash;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import app.core2.AdSdkManager;
import com.miui.zeus.mimo.sdk.SplashAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class SplashAdTest {
    private final List<String> events = new ArrayList<>();

    @Test
    public void aSplashShowsFromAdDataAndIsDismissedAfterItsCountdown() {
        AdSdkManager.sharedInstance().applicationOnCreate(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        BaseAdInfo ad = GsonHolder.b().fromJson("{\"id\":3,\"upId\":\"splash-1\",\"summary\":\"Play now\"}",
                BaseAdInfo.class);
        ad.setImgLocalPath("/data/splash.png");

        new SplashAdPresenter().show(ad, container, listener());
        idle(Duration.ofMillis(100));
        assertEquals("[show]", events.toString());
        assertEquals(1, container.getChildCount());

        idle(Duration.ofMillis(SplashAdPresenter.renderDelay + 1000));
        assertEquals("[show, dismissed]", events.toString());
        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void aSplashReleasedWhileShowingStopsItsCountdown() {
        AdSdkManager.sharedInstance().applicationOnCreate(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseAdInfo ad = GsonHolder.b().fromJson("{\"id\":3,\"upId\":\"splash-1\"}", BaseAdInfo.class);
        ad.setImgLocalPath("/data/splash.png");
        SplashAdPresenter presenter = new SplashAdPresenter();
        presenter.show(ad, new FrameLayout(activity), listener());
        idle(Duration.ofMillis(100));

        presenter.release();
        idle(Duration.ofSeconds(3));
        assertEquals(5, presenter.countDown);
    }

    @Test
    public void aSplashWithoutItsImageReportsTheFailure() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseAdInfo ad = GsonHolder.b().fromJson("{\"id\":3,\"upId\":\"splash-1\"}", BaseAdInfo.class);
        new SplashAdPresenter().show(ad, new FrameLayout(activity), listener());
        assertEquals("[loadFailed 3000]", events.toString());
    }

    private SplashAd.SplashAdListener listener() {
        return new SplashAd.SplashAdListener() {
            @Override
            public void onAdShow() {
                events.add("show");
            }

            @Override
            public void onAdClick() {
                events.add("click");
            }

            @Override
            public void onAdDismissed() {
                events.add("dismissed");
            }

            @Override
            public void onAdLoadFailed(int code, String message) {
                events.add("loadFailed " + code);
            }

            @Override
            public void onAdLoaded() {
                events.add("loaded");
            }

            @Override
            public void onAdRenderFailed() {
                events.add("renderFailed");
            }
        };
    }

    private static void idle(Duration duration) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
