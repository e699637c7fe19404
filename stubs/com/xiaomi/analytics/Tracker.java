// Stand-in for the analytics SDK's tracker: it records each action it is given in the log (tag "Analytics").
package com.xiaomi.analytics;

import android.util.Log;

public class Tracker {
    final String id;

    Tracker(String id) {
        this.id = id;
    }

    public void track(String configKey, Action action) {
        track(configKey, action, LogEvent.IdType.TYPE_DEFAULT);
    }

    public void track(String configKey, Action action, LogEvent.IdType idType) {
        Log.i("Analytics", id + " " + configKey + " " + idType + " " + action);
    }
}
