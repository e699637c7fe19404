package com.xiaomi.onetrack.scheduler;

import com.xiaomi.onetrack.model.EventRecord;

import java.util.ArrayList;

/** One page of tracking-URL rows read for upload; {@code isLast} when the table has no more. */
public class EventQueryResult {
    public final int count;
    public final ArrayList<EventRecord> records;
    public final boolean isLast;

    public EventQueryResult(int count, ArrayList<EventRecord> records, boolean isLast) {
        this.count = count;
        this.records = records;
        this.isLast = isLast;
    }
}
