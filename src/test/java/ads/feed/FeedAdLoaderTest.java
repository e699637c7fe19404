package ads.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.miui.zeus.mimo.sdk.FeedAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import ads.feed.video.presenter.FeedAdLoader;
import app.cache.DiskCache;
import app.core2.AdSdkManager;

@RunWith(RobolectricTestRunner.class)
public class FeedAdLoaderTest {

    @Test
    public void aFeedAdIsReadyOnceItsMediaIsCachedAndItsViewStopsAtTheHiddenLayoutName() {
        AdSdkManager.sharedInstance().applicationOnCreate(RuntimeEnvironment.getApplication());
        DiskCache.init(RuntimeEnvironment.getApplication());
        final List<String> events = new ArrayList<>();
        FeedAdLoader loader = new FeedAdLoader();
        loader.listener = new FeedAd.FeedLoadListener() {
            public void onAdRequestSuccess() { events.add("requested"); }
            public void onAdResourceCached() { events.add("cached"); }
            public void onAdLoadFailed(int code, String message) { events.add("failed " + code); }
        };
        BaseAdInfo adInfo = new BaseAdInfo();
        adInfo.setId(77);
        FeedAdLoader.handleAdInfo(loader, adInfo);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("requested", "cached"), events);

        // the feed view's layout is looked up by a hidden name: rendering stops there and no view is handed out
        assertNull(loader.getAdView());
    }
}
