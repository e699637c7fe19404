package app.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jh.ddlydmx.mi.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ad.core.AdListener;
import ad.core.AdRequest;
import ad.core.NativeAdProxy;
import ad.splash.TemplateAdController;
import ads.banner.AdContainer;
import ads.banner.NativeAdHolder;
import ads.banner.card.BannerAdCard;
import app.ad.nativemsg.view.BannerLayout;
import app.core2.AdSdkManager;
import app.sdk.common.core.image.ImageCache;
import sdk.ads.core.manager.AdManager2;
import sdk.ads.platform.core.AdContainerManager;

@RunWith(RobolectricTestRunner.class)
public class NativeMessageAdTest {

    @Test
    public void aNativeMessageAdLoadsShowsInTheContainerAndCloses() {
        AdSdkManager.sharedInstance().applicationOnCreate(RuntimeEnvironment.getApplication());
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdSdkManager.sharedInstance().updateActivity(activity);
        final ViewGroup content = activity.findViewById(android.R.id.content);

        // the native side registers the ad; the mediation stand-in loads it as a template ad
        AdContainerManager.getAdManager().registerAd("{\"id\":\"701\",\"placementId\":\"msg-1\",\"container\":\"\"}");
        shadowOf(Looper.getMainLooper()).idle();
        AdRequest request = AdContainerManager.getAdManager().getAdInfoById(701);
        request.prepare(); // as registerAd does before a source loads it
        new TemplateAdController().showInContainer(request);
        shadowOf(Looper.getMainLooper()).idle();
        NativeAdHolder holder = (NativeAdHolder) request.container;
        assertNotNull(holder);
        NativeAdProxy.getInstance().putNativeData(701, holder);

        // as showMsgAD's bindNativeAd does, into the caller's own container (AdContainerManager makes its
        // containers with a window service whose name is hidden)
        boolean shown = AdContainerManager.getAdManager().requestAd(holder, new AdListener() {
            @Override
            public Activity getActivity() {
                return activity;
            }

            @Override
            public void onViewReady(View view, String tag) {
                content.addView(view);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown);
        BannerAdCard card = (BannerAdCard) content.getChildAt(content.getChildCount() - 1);
        View ad = findByDescription(card, "Ad");
        assertNotNull("the stand-in's ad is inside the native view", ad);
        ImageView logo = card.findViewById(R.id.e7b);
        assertNotNull("the ad logo is bound", logo.getDrawable());
        assertEquals(AdRequest.SHOWN, request.getState());

        // Unity's closeMSGAD: the view leaves the container and the request is closed
        assertTrue(AdManager2.getManager().closeNativeAd(request));
        assertNull(card.getParent());
        assertEquals(AdRequest.STATUS_CLOSED, request.getStatus());
        assertFalse(AdManager2.getManager().closeNativeAd(request));
    }

    @Test
    public void aNativeViewReleasedTwiceStaysQuiet() {
        AdSdkManager.sharedInstance().applicationOnCreate(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdSdkManager.sharedInstance().updateActivity(activity);
        AdContainerManager.getAdManager().registerAd("{\"id\":\"702\",\"placementId\":\"msg-2\",\"container\":\"\"}");
        shadowOf(Looper.getMainLooper()).idle();
        AdRequest request = AdContainerManager.getAdManager().getAdInfoById(702);
        request.prepare();
        new TemplateAdController().showInContainer(request);
        shadowOf(Looper.getMainLooper()).idle();

        // the view NativeAdManager.openEmbeddedAd makes; a close can come twice (e.g. a repeated tap)
        BannerAdCard card = new BannerLayout(activity, (AdContainer) request.container);
        card.release();
        card.release();
        assertNull(card.controller);
    }

    @Test
    public void aNativeViewWithNothingToShowAndNoRequestShowsNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BannerAdCard card = new BannerLayout(activity, new AdContainer(activity, null));
        card.showContent(null);
        assertFalse(card.visible);
    }

    @Test
    public void anImageWhoseRequestCannotBeBuiltReportsItsError() {
        final List<String> events = new ArrayList<>();
        ImageCache.getCache().load2(RuntimeEnvironment.getApplication(), "not an address", new ImageCache.LoadCallback() {
            @Override
            public void onSuccess(String url, Bitmap bitmap) {
                events.add("loaded");
            }

            @Override
            public void onError(String url, String errorMessage) {
                events.add("error " + url);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("error not an address"), events);
    }

    private static View findByDescription(View view, String description) {
        if (description.contentEquals(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findByDescription(group.getChildAt(i), description);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
