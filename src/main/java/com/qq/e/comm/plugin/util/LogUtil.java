package com.qq.e.comm.plugin.util;

import android.util.Log;

/** The file-cache helpers' log. */
public final class LogUtil {
    private LogUtil() {
    }

    public static void logException(String tag, String message, Throwable error) {
        Log.w(String.valueOf(tag), String.valueOf(message), error);
    }

    public static void logFormat(String tag, String format, Object[] args) {
        Log.d(String.valueOf(tag), String.format(String.valueOf(format), args));
    }
}
