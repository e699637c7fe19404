package app.ad.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.video.interstitial.InterstitialVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.core2.AdSdkManager;

@RunWith(RobolectricTestRunner.class)
public class AdVideoViewTest {

    @Test
    public void aPlayedVideoReportsStartEachQuartileAndFinishOnce() throws Exception {
        AdSdkManager.sharedInstance().applicationOnCreate(RuntimeEnvironment.getApplication());
        File video = File.createTempFile("video", ".mp4");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()),
                new ShadowMediaPlayer.MediaInfo(4000, 0));
        BaseAdInfo adInfo = new BaseAdInfo();
        adInfo.setVideoLocalPath(video.getPath());
        adInfo.setAdPassBack("video-ad-9");

        // the interstitial's video view is the app's player base over the SDK's texture view
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        InterstitialVideoView player = new InterstitialVideoView(activity);
        activity.setContentView(player);
        player.setAdInfo(adInfo);
        for (int i = 0; i < 12; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }

        List<String> expected = List.of("VIDEO_START", "VIDEO_Q1", "VIDEO_Q2", "VIDEO_Q3", "VIDEO_FINISH");
        List<String> reported = new ArrayList<>();
        for (int i = 0; i < 200 && reported.size() < expected.size(); i++) {
            Thread.sleep(10);
            reported.clear();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
                for (String event : expected) {
                    if (item.msg.contains("video-ad-9") && item.msg.contains(" " + event + " ")) {
                        reported.add(event);
                    }
                }
            }
        }
        reported.sort((a, b) -> expected.indexOf(a) - expected.indexOf(b));
        assertEquals(expected, reported);
    }
}
