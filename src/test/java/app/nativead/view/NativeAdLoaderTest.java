package app.nativead.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.miui.zeus.mimo.sdk.NativeAd;
import com.miui.zeus.mimo.sdk.NativeAdData;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.GsonHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.core2.AdSdkManager;

@RunWith(RobolectricTestRunner.class)
public class NativeAdLoaderTest {

    @Test
    public void aNativeAdHandsItsDataReportsItsViewShownOnScreenAndItsClick() throws Exception {
        AdSdkManager.sharedInstance().applicationOnCreate(RuntimeEnvironment.getApplication());
        final List<String> events = new ArrayList<>();
        final NativeAdData[] data = new NativeAdData[1];
        NativeAdLoader loader = new NativeAdLoader();
        loader.loadListener = new NativeAd.NativeAdLoadListener() {
            public void onAdLoadSuccess(NativeAdData d) { data[0] = d; events.add("loaded"); }
            public void onAdLoadFailed(int code, String message) { events.add("failed " + code); }
        };
        loader.handleAdList(Collections.singletonList(GsonHolder.b().fromJson(
                "{\"id\":12,\"title\":\"Tea\",\"summary\":\"Hot tea\"}", BaseAdInfo.class)));
        assertEquals("Tea", data[0].getTitle());
        assertEquals("Hot tea", data[0].getDesc());

        // the app binds the data into its own view and registers it; a detached view is not an impression
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).create().start().resume();
        Activity activity = screen.get();
        TextView adView = new TextView(activity);
        adView.setText(data[0].getTitle());
        loader.registerInteraction(adView, new NativeAd.NativeAdInteractionListener() {
            public void onAdClick() { events.add("click"); }
            public void onAdShow() { events.add("shown"); }
        });
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(List.of("loaded"), events);

        activity.setContentView(adView);
        screen.visible();
        // Robolectric's window root starts with the app hidden: show it as the window manager would
        ReflectionHelpers.callInstanceMethod(adView.getRootView().getParent(), "handleAppVisibility",
                ReflectionHelpers.ClassParameter.from(boolean.class, true));
        for (int i = 0; i < 40 && !events.contains("shown"); i++) {
            Thread.sleep(50); // the impression waits half a second of wall-clock time on screen
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        adView.performClick();
        assertEquals(List.of("loaded", "shown", "click"), events);
    }
}
