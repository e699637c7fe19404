package ad.interstitial;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.InterstitialAd;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ad.interstitial.loader.InterstitialAdLoader;
import app.cache.DiskCache;
import app.core2.AdSdkManager;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdLoaderTest {

    @Test
    public void anInterstitialWithItsImageCachedLoadsShowsOverTheActivityAndCloses() throws Exception {
        AdSdkManager.sharedInstance().applicationOnCreate(RuntimeEnvironment.getApplication());
        DiskCache.init(RuntimeEnvironment.getApplication());
        String imageUrl = "https://cdn.invalid/interstitial.png";
        DiskCache cache = DiskCache.getInstance();
        Files.write(new File(cache.store.resolveUrl(imageUrl)).toPath(), new byte[]{1, 2, 3});
        cache.store.finishWrite(imageUrl, true);

        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        InterstitialAdLoader loader = new InterstitialAdLoader();
        loader.loadListener = new InterstitialAd.InterstitialAdLoadListener() {
            public void onAdRequestSuccess() { events.add("requested"); }
            public void onAdLoadSuccess() { events.add("loaded"); }
            public void onAdLoadFailed(int code, String message) { events.add("failed " + code); }
        };
        BaseAdInfo adInfo = new BaseAdInfo();
        adInfo.setId(31);
        adInfo.setAssetImageUrl(imageUrl);
        loader.handleAdList(Collections.singletonList(adInfo));
        for (int i = 0; i < 200 && !events.contains("loaded"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of("requested", "loaded"), events);
        assertEquals(cache.readCached(imageUrl), adInfo.getImgLocalPath());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        loader.showAd(activity, new InterstitialAd.InterstitialAdInteractionListener() {
            public void onAdShow() { events.add("shown"); }
            public void onAdClick() { events.add("click"); }
            public void onAdClosed() { events.add("closed"); }
            public void onRenderFail(int code, String message) { events.add("render failed " + code); }
        });
        assertEquals(1, content.getChildCount());
        ((ViewGroup) content.getChildAt(0)).getChildAt(0).performClick(); // its close button
        assertEquals(List.of("requested", "loaded", "shown", "closed"), events);
        assertEquals(0, content.getChildCount());
    }
}
