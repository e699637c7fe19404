package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import app.core2.AdSdkManager;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OrderStoreTest {
    /** The number of orders in an unshipped-order list (its one array, whatever its key). */
    private static int orders(String json) throws Exception {
        JSONObject object = new JSONObject(json);
        for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
            Object value = object.get(keys.next());
            if (value instanceof JSONArray) {
                return ((JSONArray) value).length();
            }
        }
        return -1;
    }

    @Test
    public void aPaidOrderReportedByTheServerStaysUnshippedUntilTheGameConsumesIt() throws Exception {
        AdSdkManager.sharedInstance().applicationOnCreate(RuntimeEnvironment.getApplication());
        List<ParamSet> reported = new ArrayList<>();
        PaySdkManager.getInstance3().setOrderCallback(reported::add);
        PayBridge bridge = PayBridge.getInstance();
        assertEquals(0, orders(bridge.getUnshippedOrderList()));

        // what checkOrderId does with the server's answer: the order is kept and reported to the game
        bridge.savePayState("paid-1", 0);
        bridge.savePayState("failed-1", 1);
        assertEquals(2, reported.size());
        assertEquals("paid-1", reported.get(0).getDescription());
        assertEquals(0, reported.get(0).getStatus());
        assertEquals(1, reported.get(1).getStatus());
        assertEquals(1, orders(bridge.getUnshippedOrderList()));

        final int[] state = {-2};
        final String[] list = new String[1];
        final CountDownLatch done = new CountDownLatch(1);
        bridge.setUnshippedCallback((s, json) -> {
            state[0] = s;
            list[0] = json;
            done.countDown();
        });
        bridge.getUnshippedOrderListInThread();
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(1, state[0]);
        assertEquals(1, orders(list[0]));

        assertNotEquals("", bridge.consumeOrderLocked("paid-1"));
        assertEquals(0, orders(bridge.getUnshippedOrderList()));
        assertEquals("", bridge.consumeOrderLocked("unknown"));
    }
}
