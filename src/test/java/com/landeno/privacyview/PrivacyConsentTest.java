package com.landeno.privacyview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import app.core2.AdSdkManager;
import app.version.AppVersion;
import com.jh.ddlydmx.mi.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyConsentTest {
    @Test
    public void consentIsStoredPerVersionAndAskedAgainForANewOne() {
        AdSdkManager.sharedInstance().applicationOnCreate(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] confirmed = {0};
        final int[] declined = {0};
        PrivicyHelper helper = new PrivicyHelper(activity)
                .setConfirmClickListener(() -> confirmed[0]++)
                .setCancelClickListener(() -> declined[0]++);
        long version = AppVersion.getVersionCode(activity);
        try {
            helper.check();
            Dialog asked = ShadowDialog.getLatestDialog();
            asked.findViewById(R.id.btn_exit).performClick();
            assertEquals(1, declined[0]);
            assertFalse(asked.isShowing());

            helper.check();
            asked = ShadowDialog.getLatestDialog();
            assertTrue(asked.isShowing());
            asked.findViewById(R.id.btn_enter).performClick();
            assertEquals(1, confirmed[0]);

            helper.check();
            assertEquals(2, confirmed[0]);
            assertSame(asked, ShadowDialog.getLatestDialog());

            AppVersion.versionCode = version + 1;
            helper.check();
            assertEquals(2, confirmed[0]);
            assertNotSame(asked, ShadowDialog.getLatestDialog());
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            AppVersion.versionCode = version;
        }
    }
}
