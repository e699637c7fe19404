import android.os.Looper;

import com.mivonor.UnityBridgeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (mvn -q -Pstart test): Android creates the manifest's Application and launches UnityBridgeActivity, then
 * the game calls a few of its public methods. It prints what comes back and, through the log (tag Unity), what
 * UnitySendMessage receives.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        ActivityController<UnityBridgeActivity> launched = Robolectric.buildActivity(UnityBridgeActivity.class).setup();
        UnityBridgeActivity game = launched.get();
        print("getPkgName", game.getPkgName());
        print("getVerName", game.getVerName());
        print("getAppName", game.getAppName());
        print("getAndroidId", game.getAndroidId());
        print("getNetState", game.getNetState());
        print("getElapsedRealtime", game.getElapsedRealtime());
        print("getUuid", game.getUuid());
        print("getKeyEnable", game.getKeyEnable());
        print("isPayReady", game.isPayReady());
        game.showToast("Hello from the game");
        game.openAd("video");
        game.startLevel("1");
        game.login(0);
        game.netCashLogin();
        game.orderPay(1, 600);
        for (int i = 0; i < 20; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        }
        print("toast", ShadowToast.getTextOfLatestToast());
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            System.out.println("UnitySendMessage: " + item.msg);
        }
        launched.pause().stop().destroy();
    }

    private static void print(String call, Object answer) {
        System.out.println("Start: " + call + " -> " + answer);
    }
}
