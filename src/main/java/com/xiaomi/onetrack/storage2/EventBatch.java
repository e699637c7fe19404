package com.xiaomi.onetrack.storage2;

import org.json.JSONArray;

import java.util.ArrayList;

/** One batch of stored events to upload, with their row ids; {@code isLast} when no more rows follow. */
public class EventBatch {
    public final JSONArray events;
    public final int count;
    public final ArrayList<Long> ids;
    public final boolean isLast;

    public EventBatch(JSONArray events, int count, ArrayList<Long> ids, boolean isLast) {
        this.events = events;
        this.count = count;
        this.ids = ids;
        this.isLast = isLast;
    }
}
