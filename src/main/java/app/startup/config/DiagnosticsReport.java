package app.startup.config;

/** When the player last clicked an ad of the kinds that the diagnostics follow. */
public final class DiagnosticsReport {
    public static volatile long lastTouch;

    private DiagnosticsReport() {
    }

    public static void touch() {
        lastTouch = System.currentTimeMillis();
    }
}
