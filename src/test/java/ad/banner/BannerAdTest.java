package ad.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import ad.banner.impl.BannerAdController;
import ad.banner.view.BannerAdView2;

import app.ad.loader.AdLoader;
import app.cache.DiskCache;
import app.core2.AdSdkManager;
import app.core.error.ErrorInfo;
import app.net.util.NetworkUtils;
import app.payload.JsonPayload;
import com.miui.zeus.mimo.sdk.BannerAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.network.NetState;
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

    @Test
    public void aHiddenBannerKeepsItsRefreshTimerForWhenItIsShownAgain() {
        AdSdkManager.sharedInstance().applicationOnCreate(RuntimeEnvironment.getApplication());
        BannerAdController controller = new BannerAdController();
        controller.adInfo = new BaseAdInfo();
        controller.refreshCount = 2;
        controller.refreshDelay = 30000;

        controller.refreshTask.run(); // the banner's view is not on screen
        assertTrue(controller.ioHandler.hasCallbacks(controller.refreshTask));
        assertEquals(2, controller.refreshCount);
        controller.destroy();
    }

    @Test
    public void anEmptyAdListIsReportedToTheAppOnTheMainThread() throws Exception {
        AdSdkManager.sharedInstance().applicationOnCreate(RuntimeEnvironment.getApplication());
        final JsonPayload[] queued = new JsonPayload[1];
        AdLoader.instance = new AdLoader() {
            @Override
            public void deliver(JsonPayload payload) {
                queued[0] = payload;
            }
        };
        BannerAdController controller = new BannerAdController();
        controller.loadAd("banner-1", new BannerAd.BannerLoadListener() {
            @Override
            public void onBannerAdLoadSuccess() {
            }

            @Override
            public void onAdLoadFailed(int code, String message) {
                events.add(Looper.myLooper() == Looper.getMainLooper() ? "main" : "worker");
            }
        });
        AdLoader.instance = null;
        // the request queue answers a response with no ads from its worker thread
        Thread queue = new Thread(() -> queued[0].extra.onFailure(new ErrorInfo()));
        queue.start();
        queue.join();
        controller.onAdListLoaded(new ArrayList<BaseAdInfo>());
        waitFor(() -> events.size() == 2);
        assertEquals("[main, main]", events.toString());
    }

    @Test
    public void aRefreshImageThatEndsLeavesNoCallbackInTheSharedImageCache() {
        AdSdkManager.sharedInstance().applicationOnCreate(RuntimeEnvironment.getApplication());
        DiskCache.init(RuntimeEnvironment.getApplication());
        BannerAdController controller = new BannerAdController();
        int before = controller.imageCache.callbacks.size();
        BaseAdInfo ad = new BaseAdInfo();
        ad.setAssetImageUrl("https://cdn.invalid/refresh.png");
        controller.prepareAdImage(ad);
        controller.imageCache.notifyFailed("https://cdn.invalid/refresh.png");
        assertEquals(before, controller.imageCache.callbacks.size());
    }

    @Test
    public void aTapOnAClickableChildRecordsWhereTheBannerWasTouched() {
        BannerAdView2 banner = new BannerAdView2(RuntimeEnvironment.getApplication());
        View child = new View(RuntimeEnvironment.getApplication());
        banner.addView(child, new FrameLayout.LayoutParams(200, 100));
        banner.setClickListenerSafe(child, v -> events.add("clicked"));
        banner.layout(0, 0, 200, 100);
        child.layout(0, 0, 200, 100);
        long now = SystemClock.uptimeMillis();
        banner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 30, 40, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 60, 70, 0));
        // the click report (AdTracker.buildAction) reads the touch-down x and y and the touch-up x and y from these fields
        assertEquals(30, banner.touchPosition.adType);
        assertEquals(40, banner.touchPosition.position);
        assertEquals(60, banner.touchPosition.height);
        assertEquals(70, banner.touchPosition.width);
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

    @Test
    public void gsmTdScdmaAndFiveGCountAsNetworksForAdRequests() {
        assertEquals(NetState.MN2G, NetworkUtils.toNetState(TelephonyManager.NETWORK_TYPE_GSM));
        assertEquals(NetState.MN3G, NetworkUtils.toNetState(TelephonyManager.NETWORK_TYPE_TD_SCDMA));
        assertEquals(NetState.MN4G, NetworkUtils.toNetState(TelephonyManager.NETWORK_TYPE_NR));
    }
}
