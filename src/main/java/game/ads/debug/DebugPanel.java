package game.ads.debug;

import android.app.Activity;
import android.app.AlertDialog;

import app.core2.AdSdkManager;

/** Shows the SDK's debug information over the activity in front. */
public final class DebugPanel {
    private DebugPanel() {
    }

    public static void show(String info) {
        Activity activity = AdSdkManager.sharedInstance().getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity).setMessage(info).setPositiveButton(android.R.string.ok, null).show();
    }
}
