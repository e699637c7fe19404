package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import app.core2.AdSdkManager;
import com.qx.platform.PlatformInfo;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PayBridgeTest {
    @After
    public void unpaidAgain() {
        MiCommplatform.getInstance().setPayResult(MiCommplatform.PAY_CANCEL);
    }

    private static boolean billingLogged(String call, String orderId) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MiCommplatform")) {
            if (item.msg.startsWith(call) && item.msg.contains(orderId)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void anOrderReachesTheBillingStandInAndItsResultComesBack() {
        AdSdkManager.sharedInstance().applicationOnCreate(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdSdkManager.sharedInstance().updateActivity(activity); // as the SDK bootstrap's init hands it on
        final List<ParamSet> results = new ArrayList<>();
        PayBridge bridge = PayBridge.getInstance();
        bridge.setPayResultCallback(new PaySdkManager.PlatformListener() {
            @Override
            public void onPlatformInfo(PlatformInfo platformInfo) {
            }

            @Override
            public void onPayResult(ParamSet order) {
                results.add(order);
            }
        });
        bridge.init(activity);
        int payType = bridge.getDefaultPayType();
        assertEquals(106, payType);

        // the Mi SDK answers unpaid: the game hears "cancelled" for its pay point and extra
        bridge.orderPay(3, 600, payType, "gift", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        assertEquals(2, results.get(0).getStatus());
        assertEquals(3, results.get(0).getHint());
        assertEquals("gift", results.get(0).getCaption());
        assertTrue(billingLogged("pay", results.get(0).getOrderId()));

        // paid: the order is finished (kept unshipped), reported to the Mi SDK and to the game
        MiCommplatform.getInstance().setPayResult(MiCommplatform.PAY_SUCCESS);
        bridge.orderPay(4, 600, payType, "gem", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, results.size());
        ParamSet paid = results.get(1);
        assertEquals(0, paid.getStatus());
        assertEquals(0, PushManager.getInstance().loadLegacy(paid.getOrderId()).getStatus());
        assertEquals(1, PushManager.getInstance().fetchRequestList().size());
        assertTrue(billingLogged("report", paid.getOrderId()));
    }

    @Test
    public void aPayRefusedForASignedOutAccountSignsInOnceMoreThenFails() {
        AdSdkManager.sharedInstance().applicationOnCreate(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdSdkManager.sharedInstance().updateActivity(activity);
        final List<ParamSet> results = new ArrayList<>();
        PaySdkManager.getInstance().init(activity);
        PaySdkManager.getInstance().setPayResultListener(new PaySdkManager.PlatformListener() {
            @Override
            public void onPlatformInfo(PlatformInfo platformInfo) {
            }

            @Override
            public void onPayResult(ParamSet order) {
                results.add(order);
            }
        });
        MiCommplatform.getInstance().setPayResult(-102);
        PayBridge.getInstance().orderPay(5, 100, 106, "", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, results.size());
        assertEquals(1, results.get(0).getStatus());
        int pays = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MiCommplatform")) {
            pays += item.msg.startsWith("pay") && item.msg.contains(results.get(0).getOrderId()) ? 1 : 0;
        }
        assertEquals(2, pays);
    }
}
