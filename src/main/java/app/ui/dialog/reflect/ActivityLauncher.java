package app.ui.dialog.reflect;

import android.app.Activity;

import java.lang.ref.WeakReference;

import app.core2.AdSdkManager;
import game.ads.debug.DebugPanel;

/** Keeps the game activity and opens the debug panel over it when the game asks for it. */
public class ActivityLauncher {
    private static final ActivityLauncher instance = new ActivityLauncher();
    private WeakReference<Activity> activity = new WeakReference<>(null);

    public static ActivityLauncher getInstance() {
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public void invokeTarget() {
        if (activity.get() != null) {
            AdSdkManager.getInstance().updateActivity(activity.get());
        }
        DebugPanel.show(AdSdkManager.getInstance().getDebugInfo());
    }
}
