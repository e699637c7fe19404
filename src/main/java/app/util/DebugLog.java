/*
 * Wraps android.util.Log so warning, info, debug and error messages are emitted only while a
 * static switch is on.
 */
package app.util;

import android.util.Log;

public class DebugLog {
    /**
     * Starts off, so nothing is logged until setEnabled(true) is called; the flag is shared by the
     * whole process.
     */
    public static boolean enabled = false;

    /*
     * 日志开关
     */
    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void warn(String title, String info) {
        if (isEnabled()) {
            Log.w(title, info);
        }
    }

    public static void info(String title, String info) {
        if (isEnabled()) {
            Log.i(title, info);
        }
    }

    public static void debug(String title, String info) {
        if (isEnabled()) {
            Log.d(title, info);
        }
    }

    public static void error(String title, String info) {
        if (isEnabled()) {
            Log.e(title, info);
        }
    }
}
