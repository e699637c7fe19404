package com.xiaomi.hy.dj.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import com.alipay.sdk.app.PayTask;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HyAlipayFragmentTest {
    // The Alipay pay task is looked up by a hidden class name (empty at run time), so the pay stops at that
    // lookup: the order never reaches the Alipay stand-in and no result comes back (README "Hidden strings").
    @Test
    public void aPayStopsAtTheHiddenAlipayClassAndAFailedQueryEndsThePay() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HyAlipayFragment fragment = new HyAlipayFragment();
        activity.getFragmentManager().beginTransaction().add(fragment, "alipay").commitNow();

        fragment.onPay("alipay", "order-info", "order-1");
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(PayTask.lastOrder);
        assertNull(fragment.resultCode);

        // The server's "failed" status (a hidden string) reports code 169 and ends the pay with it.
        fragment.onQuery("");
        assertEquals(Integer.valueOf(169), fragment.resultCode);
    }
}
