package com.mivonor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import com.br.p.AnalyticsManager;
import com.sdk.SdkInitializer;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.deviceinfo.DeviceInfo;
import com.welterex.TestAgent;
import com.melmevio.r.StatsAgent;
import com.unity3d.player.UnityPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.config.AdConfig;
import app.core2.AdSdkManager;
import app.device.KvStore;
import app.notice.ReportClient;
import app.dialog.PayBridge;
import app.service.ApiResponse;
import app.service.ResponseCallback;
import app.sdk.facade.GameSdkFacade;

/** The game's calls on UnityBridgeActivity, as Unity makes them, one test per job; hidden strings are empty. */
@RunWith(RobolectricTestRunner.class)
public class UnityBridgeActivityTest {
    private ActivityController<UnityBridgeActivity> controller;
    private UnityBridgeActivity game;

    @Before
    public void launch() {
        AdSdkManager.sharedInstance().applicationOnCreate(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(UnityBridgeActivity.class).setup();
        game = controller.get();
        // the bootstrap's activity callbacks belong to the first test's Application; tell the SDK as they would
        AdSdkManager.sharedInstance().updateActivity(game);
    }

    @After
    public void close() {
        if (!game.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    private static void idle(long millis) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** What UnitySendMessage received (the Unity stand-in logs each message). */
    private static List<String> unity() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The first message logged under the tag that contains the text, or "". */
    private static String logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) {
                return item.msg;
            }
        }
        return "";
    }

    private static boolean unityGot(String text) {
        for (String message : unity()) {
            if (message.contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void theStartRunsTheFacadeThroughTheLifecycle() {
        assertEquals(Lifecycle.State.RESUMED, game.getLifecycle().getCurrentState());
        assertTrue(GameSdkFacade.getInstance().isInit);
        assertTrue(AdSdkManager.sharedInstance().isInitialized());
        ViewGroup content = game.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);
    }

    @Test
    public void keysAreIgnoredForTheFirstSecondsThenAccepted() {
        // a fresh start: the facade counts its key timer down once per process
        close();
        GameSdkFacade facade = GameSdkFacade.getInstance();
        facade.keyTime = 6;
        facade.isKey = false;
        facade.keyEnabled = false;
        launch();
        KeyEvent volume = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
        assertFalse(game.getKeyEnable());
        assertFalse(game.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, volume));
        idle(8000);
        assertTrue(game.getKeyEnable());
        controller.pause();
        idle(10);
        assertFalse(game.getKeyEnable());
    }

    @Test
    public void permissionsAreCheckedAndRequested() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(game.grantedPermission(Manifest.permission.CAMERA));
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(game.grantedPermission(Manifest.permission.CAMERA));

        // the list's separator is a hidden string (empty), so the request reaches Android split into characters,
        // and the answer's JSON is built from hidden strings, so it stops before UnitySendMessage
        game.requestPermissions(Manifest.permission.RECORD_AUDIO);
        assertEquals(1, Shadows.shadowOf(game).getLastRequestedPermission().requestCode);
        game.onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_DENIED});
    }

    @Test
    public void anAdOpenedByIdAnswersUnity() {
        // the ad SDK's JNI stand-in has no ad for the id, so the show answers false (onAdStart)
        game.openAd("reward_video");
        idle(100);
        assertTrue(unityGot("falsereward_video"));
    }

    @Test
    public void anOrderGoesToTheBillingSide() {
        game.orderPay(1, 600);
        idle(1000);
        String pay = logged("MiCommplatform", "pay ");
        assertTrue(pay.contains("product=1"));
        String order = pay.replaceAll(".*order=([0-9a-f]+).*", "$1");
        assertTrue(unityGot(order));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aLevelEventReachesTheAnalytics() {
        // the analytics plugins are named in an asset list whose tags are hidden strings, so the test adds the
        // Umeng plugin as that list would
        List<Object> plugins = (List<Object>) ReflectionHelpers.getField(AnalyticsManager.getInstance(), "listeners");
        plugins.add(new StatsAgent());
        try {
            game.startLevel("castle");
            idle(100);
            assertFalse(logged("Umeng", "startLevel castle").isEmpty());
        } finally {
            plugins.clear();
        }
    }

    @Test
    public void loginWithoutAnAgentTellsUnityItFailed() {
        // no social agent is named (the asset list's tags are hidden strings): login answers false
        assertTrue(unity().isEmpty());
        game.login(0);
        idle(100);
        assertFalse(unity().isEmpty());
    }

    @Test
    public void userInfoFromAnAgentReachesUnity() {
        // an agent as the hidden asset list would name it: it answers with the user's data
        TestAgent agent = new TestAgent(0) {
            @Override
            public void updateUserInfo(ResponseCallback callback) {
                ApiResponse response = new ApiResponse(0, "");
                HashMap<String, String> user = new HashMap<>();
                user.put("uid", "42");
                response.setHeaders(user);
                callback.onResponse(response);
            }
        }.register();
        try {
            game.getUserInfo(0);
            idle(100);
            assertTrue(unityGot("{\"uid\":\"42\"}"));
        } finally {
            agent.unregister();
        }
    }

    @Test
    public void theFirstBannerRequestIsShownThroughTheHandler() {
        // the banner's id is a hidden string (empty): its first request goes to the handler's message 1
        game.openAd("", 0, 0, 320, 50);
        assertTrue(unity().isEmpty());
        idle(1100);
        assertFalse(unity().isEmpty());
    }

    @Test
    public void aChargeReportWithoutAnOrderIdFallsBackToTheStoredOrder() {
        // an order with product details (as the facade's fee-point orderPay hands it on) is kept until its answer;
        // a charge report without an order id reports that order and clears it
        PayBridge.getInstance().orderPay(1, 600, 106, "gem", "", 1, "", "", "", "");
        assertFalse(PayBridge.getInstance().getOrderTempInfo().isEmpty());
        game.TJPayCharge("", 600, 1);
        assertTrue(PayBridge.getInstance().getOrderTempInfo().isEmpty());
    }

    @Test
    public void deviceGettersAnswerRealValues() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(app.getPackageName(), game.getPkgName());
        assertEquals("1.0", game.getVerName());
        assertEquals(Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID), game.getAndroidId());
        assertEquals(36, game.getUuid().length());
        assertEquals(SystemClock.elapsedRealtime(), game.getElapsedRealtime());
    }

    @Test
    public void aToastShows() {
        game.showToast("Level up");
        idle(100);
        assertEquals("Level up", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void applicationExitFinishesTheGame() {
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }

            @Override
            public void checkPermission(java.security.Permission perm) {
            }
        });
        try {
            game.applicationExit();
        } catch (SecurityException expected) {
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        assertTrue(game.isFinishing());
    }

    @Test
    public void openWebGLGameOpensTheH5Page() {
        game.OpenWebGLGame("https://game.example/h5");
        Intent started = Shadows.shadowOf(game).getNextStartedActivity();
        assertEquals(com.fenrofen.WebViewActivity2.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void aGameServerCallTellsUnityTheServerIsUnreachable() {
        game.netCashLogin();
        idle(100);
        assertTrue(unityGot("server unreachable"));
    }

    @Test
    public void aPlatformPageOpensTheBrowserAtItsAddress() {
        game.openActivityWeb("https://act.example/a1", "Spring event");
        Intent started = Shadows.shadowOf(game).getNextStartedActivity();
        assertEquals(com.galvibex.WebViewActivity2.class.getName(), started.getComponent().getClassName());
        // the URL extra's name is a hidden string (empty)
        assertEquals("https://act.example/a1", started.getStringExtra(""));
    }

    @Test
    public void theMarketOpensThePackagesStorePage() {
        // DeviceInfo starts it from the app context it keeps; give it this test's, as UpdateClickListener does
        DeviceInfo.initialize(game);
        game.openMarket("com.example.game");
        idle(10);
        Intent started = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("market://details?id=com.example.game"), started.getData());
    }

    @Test
    public void aModuleWithNoSettingAndNoAssetIsNotInstalled() {
        assertFalse(game.isExistModule("pay_ali"));
    }

    @Test
    public void giftCodeAnswersReachUnityStatusFirst() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"code\":0}"));
        server.enqueue(new MockResponse().setBody("{\"code\":0}"));
        server.start();
        try {
            game.setGameSystemUrl(server.url("/gift").toString());
            game.getDhmInfo("info");
            game.useCDKey("KEY");
            int answered = 0;
            for (int i = 0; i < 50 && answered < 2; i++) {
                Thread.sleep(20);
                idle(10);
                answered = 0;
                for (String message : unity()) {
                    answered += message.contains("(200{\"code\":0}") ? 1 : 0;
                }
            }
            assertEquals(2, answered);
        } finally {
            server.shutdown();
        }
    }

    @Test
    public void anOrderOverTheSpendingQuotaFailsBeforeBilling() {
        // the quota's switch and age keys are hidden strings (empty): the preload setting turns it on, and age
        // level 17 (at most 10000 an order, 40000 a month) is kept under the empty key
        AdConfig.getInstance().setPreload(true);
        KvStore.putString("", "17");
        try {
            int reported = ReportClient.getInstance().totalCount;
            MiCommplatform.getInstance().setPayResult(MiCommplatform.PAY_SUCCESS);
            game.orderPay(1, 600);
            idle(1000);
            // the paid order is counted, through the ad service that the bootstrap took from ServiceRegistry
            assertEquals(reported + 600, ReportClient.getInstance().totalCount);

            int answers = unity().size();
            game.orderPay(2, 12000);
            idle(1000);
            assertTrue(logged("MiCommplatform", "product=2").isEmpty());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertEquals(answers + 1, unity().size());
        } finally {
            AdConfig.getInstance().setPreload(false);
            KvStore.remove("");
            MiCommplatform.getInstance().setPayResult(MiCommplatform.PAY_CANCEL);
        }
    }

    @Test
    public void theStartAsksForTheNoticesAfterASecond() {
        // a fresh start: the facade and the real-name SDK start once per process
        close();
        GameSdkFacade.getInstance().isInit = false;
        SdkInitializer.inited = false;
        launch();
        assertTrue(logged("ReportClient", "notices").isEmpty());
        idle(1100);
        assertFalse(logged("ReportClient", "notices").isEmpty());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theAnalyticsServiceGetsTheLifecycle() {
        assertTrue((Boolean) ReflectionHelpers.getField(AnalyticsManager.getInstance(), "initialized"));
        List<Object> plugins = (List<Object>) ReflectionHelpers.getField(AnalyticsManager.getInstance(), "listeners");
        StatsAgent plugin = new StatsAgent();
        plugin.init(game);
        plugins.add(plugin);
        try {
            // as the bootstrap's activity callbacks hand it on (they belong to the first test's Application)
            app.core2.AdManager2.handleActivityResume(game);
            assertFalse(logged("Umeng", "resume").isEmpty());
        } finally {
            plugins.clear();
        }
    }
}
