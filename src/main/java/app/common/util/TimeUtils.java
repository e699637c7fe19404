package app.common.util;

public final class TimeUtils {
    public static final int MILLIS_PER_SECOND = 1000;
    public static final int MILLIS_PER_MINUTE = 60 * MILLIS_PER_SECOND;
    public static final int MILLIS_PER_HOUR = 60 * MILLIS_PER_MINUTE;
    public static final int MILLIS_PER_DAY = 24 * MILLIS_PER_HOUR;

    private TimeUtils() {
    }

    /** Whether at least {@code durationMs} have passed since {@code sinceMs}. */
    public static boolean isExpired(long sinceMs, long durationMs) {
        return System.currentTimeMillis() - sinceMs >= durationMs;
    }
}
