// Stand-in for the analytics SDK's entry point: one tracker per id, each logging what it tracks.
package com.xiaomi.analytics;

import android.content.Context;

public class Analytics {
    private static final Analytics INSTANCE = new Analytics();
    private boolean debug;

    public static Analytics getInstance(Context context) {
        return INSTANCE;
    }

    public void setDebugOn(boolean debug) {
        this.debug = debug;
    }

    public Tracker getTracker(String id) {
        return new Tracker(id);
    }
}
