package com.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;
import app.core2.AdSdkManager;
import app.notice.IdCardUtil;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;
import com.jh.ddlydmx.mi.R;
import com.selnedor.NoticeActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RealNameTest {
    @Before
    public void setUp() {
        AdSdkManager.sharedInstance().applicationOnCreate(RuntimeEnvironment.getApplication());
    }

    // With the hidden patterns and weights empty, the check stops at the digits pattern: both answer its message.
    @Test
    public void idNumbersAreChecked() {
        assertEquals(StringDecoder2.decode(new byte[]{}, 254), IdCardUtil.validateIdNumber("11010519491231002X"));
        assertEquals(StringDecoder2.decode(new byte[]{}, 76), IdCardUtil.validateIdNumber("12345"));
    }

    @Test
    public void registerRefusesAnEmptyFieldAndReportsARegistration() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        activity.findViewById(R.id.tv_realname_login).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, ShadowToast.shownToastCount());
        assertTrue(ShadowLog.getLogsForTag("Register").isEmpty());

        ((EditText) activity.findViewById(R.id.wj)).setText("player");
        ((EditText) activity.findViewById(R.id.vtd)).setText("secret");
        ((EditText) activity.findViewById(R.id.ztg)).setText("secret");
        ((EditText) activity.findViewById(R.id.kob)).setText("11010519491231002X");
        activity.findViewById(R.id.tv_realname_login).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowLog.getLogsForTag("Register").get(0).msg.startsWith("registration of player"));
        assertFalse(activity.progressDialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void noticeShowsAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeActivity.class)
                .putExtra(StringDecoder.decode(new byte[]{}, 4), "Maintenance at 2:00");
        NoticeActivity activity = Robolectric.buildActivity(NoticeActivity.class, intent).setup().get();
        assertEquals("Maintenance at 2:00", ((TextView) activity.findViewById(R.id.lx1)).getText().toString());
        activity.findViewById(R.id.toc).performClick();
        assertTrue(activity.isFinishing());
    }
}
