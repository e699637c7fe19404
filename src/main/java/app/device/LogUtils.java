package app.device;

import android.util.Log;

import app.log.Logger2;

public final class LogUtils {
    public static void logDebug(String tag, String msg) {
        Logger2.getInstance().log(Log.DEBUG, tag, msg, null);
    }

    public static void logInfo(String tag, String msg) {
        Logger2.getInstance().log(Log.INFO, tag, msg, null);
    }

    public static void logWarn(String tag, String msg) {
        Logger2.getInstance().log(Log.WARN, tag, msg, null);
    }

    public static void logError(String tag, String msg, Throwable error) {
        Logger2.getInstance().log(Log.ERROR, tag, msg, error);
    }

    public static void logError(String tag, String msg) {
        logError(tag, msg, null);
    }

    public static void log(String tag, String msg) {
        logDebug(tag, msg);
    }

    public static void debug(String tag, String msg) {
        logDebug(tag, msg);
    }

    public static void logD(String tag, String msg) {
        logDebug(tag, msg);
    }

    public static void info(String tag, String msg) {
        logInfo(tag, msg);
    }

    public static void w(String tag, String msg) {
        logWarn(tag, msg);
    }

    public static void error(String tag, String msg) {
        logError(tag, msg, null);
    }
}
