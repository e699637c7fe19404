package sdk.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ad.core.AdListener;
import ad.core.AdRequest;
import ad.core.NativeAdInfo;
import ad.splash.SyncManager;
import app.core2.AdSdkManager;
import app.sdk.ad.core.AdAction;
import sdk.ads.core.manager.AdManager2;
import sdk.ads.platform.core.AdContainerManager;

/**
 * Unity's openAd/isAdReady reach AdManager2, which stops at the native side (its stand-in has no ready slot and
 * builds no request); SyncManager then routes by hidden type names (README "Hidden strings"). So each test takes a
 * request as the native side registers it and hands it to the handler that SyncManager holds for its kind.
 */
@RunWith(RobolectricTestRunner.class)
public class AdMediationTest {
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private AdListener listener;

    @Before
    public void setUp() {
        AdSdkManager.sharedInstance().applicationOnCreate(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdSdkManager.sharedInstance().updateActivity(activity);
        AdManager2.getManager().registerListener(new AdManager2.AdEventListener() {
            public void onAdShown(AdRequest r) { events.add("shown " + r.getAdId()); }
            public void onAdEvent(AdRequest r, int status) { events.add("status " + status + " " + r.getAdId()); }
            public void onAdDismiss(AdRequest r) { events.add("dismissed " + r.getAdId()); }
            public void onAdAction(AdRequest r, AdAction a, NativeAdInfo i) { events.add(a + " " + r.getAdId()); }
        });
        assertFalse(AdManager2.getManager().checkSlot("slot"));
        assertFalse(AdManager2.getManager().showAd("slot"));
        // the container manager's containers are named by hidden strings, so the test's host holds the views
        listener = new AdListener() {
            public Activity getActivity() { return activity; }
            public void onViewReady(View view, String tag) {
                ((ViewGroup) activity.findViewById(android.R.id.content)).addView(view);
            }
        };
    }

    private AdRequest register(int id, String kind) {
        AdContainerManager manager = AdContainerManager.getAdManager();
        manager.registerAd("{\"id\":\"" + id + "\",\"adId\":\"" + kind + "\",\"placementId\":\"" + kind + "-pos\"}");
        idle();
        AdRequest request = manager.getAdInfoById(id);
        request.prepare();
        assertTrue(manager.getAdState(id) != AdRequest.READY);
        return request;
    }

    private void loaded(AdRequest request) {
        idle();
        assertEquals(AdRequest.READY, AdContainerManager.getAdManager().getAdState(request.getId()));
    }

    private View shown(String kind) {
        idle();
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, kind, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, found.size());
        found.get(0).performClick();
        return found.get(0);
    }

    private void close(View ad) {
        ((ViewGroup) ad).getChildAt(1).performClick();
        idle();
        assertNull(ad.getParent());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRewardVideoShowsAndItsRewardReachesTheListener() {
        AdRequest request = register(21, "reward");
        SyncManager.getInstance().rewardVideoHandler.loadAd(request);
        loaded(request);
        SyncManager.getInstance().rewardVideoHandler.showAd(request, listener);
        close(shown("Reward video"));
        assertEquals(Arrays.asList("status 1 reward", "shown reward", "CLICK reward", "status 3 reward",
                "status 2 reward"), events);
    }

    @Test
    public void aFullScreenInterstitialShowsInTheActivity() {
        AdRequest request = register(22, "full");
        SyncManager.getInstance().fullScreenHandler.loadAd(request);
        loaded(request);
        SyncManager.getInstance().fullScreenHandler.showAd(request, listener);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        close(shown("Interstitial"));
        assertEquals(Arrays.asList("status 1 full", "shown full", "CLICK full", "status 3 full", "status 2 full"),
                events);
    }

    @Test
    public void aBannerShowsInTheContainerAndCloseAdRemovesIt() {
        AdRequest request = register(23, "banner");
        SyncManager.getInstance().bannerHandler.loadBannerDelayed(request, listener);
        View ad = shown("Banner");
        ViewGroup layout = (ViewGroup) ad.getParent();
        SyncManager.getInstance().bannerHandler.removeBanner(request);
        assertNull(layout.getParent());
        assertEquals(Arrays.asList("status 1 banner", "shown banner", "CLICK banner"), events);
    }

    @Test
    public void aSplashShowsAndClosesThroughItsHost() {
        AdRequest request = register(24, "splash");
        SyncManager.getInstance().splashHandler.loadAdWithHost(request, listener);
        close(shown("Splash"));
        assertEquals(Arrays.asList("shown splash", "CLICK splash", "status 2 splash"), events);
    }
}
