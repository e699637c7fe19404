package celb.utils;

import android.util.Log;

/** The game template's log. */
public final class MLog {
    public static void info(String tag, String message) {
        Log.i(tag, message);
    }
}
