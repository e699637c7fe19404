package com.talmetec;

import app.device.LogUtils;

/** The analytics providers' start: it is done once, before the providers' init modules load. */
public final class Analytics2 {
    private static boolean initialized;

    private Analytics2() {
    }

    public static synchronized void initialize() {
        if (!initialized) {
            initialized = true;
            LogUtils.logInfo("Analytics2", "analytics providers started");
        }
    }
}
