package app.common.util;

import android.util.Log;

/**
 * Static logging facade over {@link app.log.Logger2}, each level at its own priority.
 */
public final class Logger2 {
    private Logger2() {
    }

    public static void d(String tag, String msg) {
        d(tag, msg, null);
    }

    public static void d(String tag, String msg, Throwable tr) {
        app.log.Logger2.getInstance().log(Log.DEBUG, tag, msg, tr);
    }

    public static void i(String tag, String msg) {
        i(tag, msg, null);
    }

    public static void i(String tag, String msg, Throwable tr) {
        app.log.Logger2.getInstance().log(Log.INFO, tag, msg, tr);
    }

    public static void w(String tag, String msg) {
        w(tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable tr) {
        app.log.Logger2.getInstance().log(Log.WARN, tag, msg, tr);
    }

    public static void e(String tag, String msg) {
        e(tag, msg, null);
    }

    public static void e(String tag, String msg, Throwable tr) {
        app.log.Logger2.getInstance().log(Log.ERROR, tag, msg, tr);
    }

    /** Logs a message, formatted with the given arguments when there are any, at debug level. */
    public static void dAll(String msg, Object... args) {
        d(Logger2.class.getSimpleName(), args.length == 0 ? msg : String.format(msg, args));
    }

    public static void log(String msg, Object... args) {
        dAll(msg, args);
    }
}
