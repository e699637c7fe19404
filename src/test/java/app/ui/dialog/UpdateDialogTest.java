package app.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import app.core2.AdSdkManager;
import com.jh.ddlydmx.mi.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {
    private Intent tapUpdate(int downloadType) {
        AdSdkManager.sharedInstance().applicationOnCreate(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AppConfig info = new AppConfig(null);
        info.updateMode = "1";
        info.updateMessage = "Version 2 is out";
        DownloadDialog update = new DownloadDialog(activity, info,
                new UpdateInfo("https://updates.invalid/game.apk", downloadType, true));
        update.show(activity, info, true, false);
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Version 2 is out", ((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString());
        dialog.findViewById(R.id.tv_left_btn).performClick();
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theUpdateButtonOpensTheMarketOrTheUpdatePage() {
        Intent market = tapUpdate(1);
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.jh.ddlydmx.mi", market.getDataString());
        assertEquals("https://updates.invalid/game.apk", tapUpdate(2).getDataString());
    }
}
