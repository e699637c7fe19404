package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import app.config.AdConfig;
import app.core2.AdSdkManager;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class QuotaManagerTest {
    private QuotaManager quota;

    @Before
    public void startApp() {
        AdSdkManager.sharedInstance().applicationOnCreate(RuntimeEnvironment.getApplication());
        AdConfig.getInstance().setPreload(true);
        quota = new QuotaManager();
        quota.init("quota_test");
    }

    @After
    public void quotaOff() {
        AdConfig.getInstance().setPreload(false);
    }

    private boolean refuses(int level, int cents) {
        quota.level = level;
        return quota.checkLimit(cents);
    }

    @Test
    public void spendingIsLimitedByAgeLevel() {
        assertTrue(refuses(6, 100));
        assertFalse(refuses(12, 5000));
        assertTrue(refuses(12, 5001));
        assertFalse(refuses(17, 10000));
        assertTrue(refuses(17, 10001));
        assertFalse(refuses(18, 100000));

        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aPaidOrderCountsOnceTowardsTheMonthlyLimit() {
        quota.onReward(new OrderRequest(0, 19000));
        assertEquals(19000, quota.getDailyCount());
        assertFalse(refuses(12, 1000));
        assertTrue(refuses(12, 1001));
        quota.onReward(new OrderRequest(1, 500));
        assertEquals(19000, quota.getDailyCount());
    }
}
