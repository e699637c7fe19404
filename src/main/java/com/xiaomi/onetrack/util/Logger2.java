package com.xiaomi.onetrack.util;

import android.util.Log;

/**
 * The event tracking library's log: each level goes to the Android log under the library's tag prefix.
 * {@code enabled} and {@code debugEnabled} let callers skip building costly messages; {@code debugMode}
 * marks events as debug events and makes uploads run without delay.
 */
public final class Logger2 {
    private static final String PREFIX = "OneTrack-";

    public static boolean enabled = true;
    public static boolean debugEnabled = false;
    public static boolean debugMode = false;

    private Logger2() {
    }

    public static String tag(String name) {
        return PREFIX + name;
    }

    public static String buildTag(String name) {
        return tag(name);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void debug(String tag, String msg, Throwable t) {
        d(tag, msg, t);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        e(tag, msg, t);
    }

    public static void logError(String tag, String msg) {
        e(tag, msg);
    }

    public static void logException(String tag, String msg, Throwable t) {
        e(tag, msg, t);
    }

    public static void d(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag(tag), String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg, Throwable t) {
        if (debugEnabled) {
            Log.d(tag(tag), String.valueOf(msg), t);
        }
    }

    public static void i(String tag, String msg) {
        if (enabled) {
            Log.i(tag(tag), String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg, Throwable t) {
        if (enabled) {
            Log.i(tag(tag), String.valueOf(msg), t);
        }
    }

    public static void w(String tag, String msg) {
        if (enabled) {
            Log.w(tag(tag), String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        Log.e(tag(tag), String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag(tag), String.valueOf(msg), t);
    }
}
