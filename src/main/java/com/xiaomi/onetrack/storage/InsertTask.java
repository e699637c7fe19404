package com.xiaomi.onetrack.storage;

import com.xiaomi.onetrack.base.EventPayload;
import com.xiaomi.onetrack.model.EventBundle;
import com.xiaomi.onetrack.model.EventRecord;

import java.util.List;

/** Stores the tracking URLs that an event carries, one row each, for {@link com.xiaomi.onetrack.scheduler.UploadTask}. */
public class InsertTask implements Runnable {
    public final EventStore store;
    public final EventPayload payload;

    public InsertTask(EventStore store, EventPayload payload) {
        this.store = store;
        this.payload = payload;
    }

    @Override
    public void run() {
        if (!(payload instanceof EventBundle)) {
            return;
        }
        List<EventRecord> records = ((EventBundle) payload).getRecords();
        if (records != null) {
            for (EventRecord record : records) {
                EventStore.insert(store, record);
            }
        }
    }
}
