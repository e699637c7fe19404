package ad.reward;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.miui.zeus.mimo.sdk.RewardVideoAd;
import com.miui.zeus.mimo.sdk.ad.reward.RewardVideoAdActivity;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ad.reward.load.RewardAdLoader;
import app.core2.AdSdkManager;

@RunWith(RobolectricTestRunner.class)
public class RewardVideoAdTest {

    @Test
    public void aLoadedRewardAdShowsItsScreenAndRewardsOnClose() throws Exception {
        AdSdkManager.sharedInstance().applicationOnCreate(RuntimeEnvironment.getApplication());
        final List<String> events = Collections.synchronizedList(new ArrayList<String>());
        RewardAdLoader loader = new RewardAdLoader();
        loader.loadListener = new RewardVideoAd.RewardVideoLoadListener() {
            public void onAdRequestSuccess() { events.add("requested"); }
            public void onAdLoadSuccess() { events.add("loaded"); }
            public void onAdLoadFailed(int code, String message) { events.add("failed " + code); }
        };
        // the request queue hands the loader the server's ads; this one has no media to cache
        BaseAdInfo adInfo = new BaseAdInfo();
        adInfo.setId(4711);
        loader.handleAdInfoList(Collections.singletonList(adInfo));
        for (int i = 0; i < 200 && !events.contains("loaded"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of("requested", "loaded"), events);

        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        loader.showAd(game, new RewardVideoAd.RewardVideoInteractionListener() {
            public void onAdPresent() { events.add("shown"); }
            public void onAdClick() { events.add("click"); }
            public void onReward() { events.add("reward"); }
            public void onAdDismissed() { events.add("closed"); }
        });
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(RewardVideoAdActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<RewardVideoAdActivity> screen = Robolectric.buildActivity(RewardVideoAdActivity.class, started);
        screen.setup();
        screen.pause().stop().destroy();
        assertEquals(List.of("requested", "loaded", "shown", "reward", "closed"), events);
        assertTrue(loader.intent.getExtras().containsKey(""));
    }
}
