// Stand-in for the game server's event reporting (the server is not rebuilt): it logs each event it is given.
package com.events;

import android.util.Log;

import java.util.Map;

public class EventReporter {
    private static final String TAG = "EventReporter";

    public static void checkInitialized() {
    }

    public static void onEvent(String name, Map<String, Object> params) {
        reportEventMap(name, params);
    }

    public static void reportEventMap(String name, Map<String, ?> params) {
        Log.i(TAG, name + " " + params);
    }
}
