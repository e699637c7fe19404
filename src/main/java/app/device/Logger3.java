package app.device;

import app.log.Logger2;

public final class Logger3 {
    public static void logDebug(String tag, String msg) {
        Logger2.getInstance().log(3, tag, msg, (Throwable) null);
    }

    public static void logInfo(String tag, String msg) {
        Logger2.getInstance().log(3, tag, msg, (Throwable) null);
    }

    public static void logWarn(String tag, String msg) {
        Logger2.getInstance().log(3, tag, msg, (Throwable) null);
    }

    public static void logError(String tag, String msg, Throwable error) {
        Logger2.getInstance().log(3, tag, msg, error);
    }
}
