package app.remote.config;

import android.view.View;

import app.device.LogUtils;

/**
 * Logs where a view is laid out each time its layout changes.
 */
public final class LayoutUtils {
    private LayoutUtils() {
    }

    public static void watchLayout(View view) {
        view.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                LogUtils.logDebug("LayoutUtils", v + " laid out at " + left + "," + top + " size "
                        + (right - left) + "x" + (bottom - top)));
    }
}
