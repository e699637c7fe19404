// Stand-in for the plug-in host's game control: the host lets the game run (and sign in at start), and ending the
// game closes the activity's task.
package plugin.base.host.control;

import android.app.Activity;

public class GameControl {
    public static boolean isEnabled() {
        return true;
    }

    public static void exitGame(Activity activity) {
        if (activity != null) {
            activity.finishAffinity();
        }
    }
}
