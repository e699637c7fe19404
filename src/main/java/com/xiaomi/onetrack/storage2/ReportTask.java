/*
 * Stores one event and schedules its upload, off the caller's thread. The event is written through
 * this package's EventStore.insertEvent and also queued with insertAsync on the storage package's
 * EventStore. UploadManager.dispatch then receives the event's own flag as the policy. An
 * exception in any step is logged, and the steps after it are skipped.
 */
package com.xiaomi.onetrack.storage2;

import com.xiaomi.onetrack.base.EventPayload;
import com.xiaomi.onetrack.util.Logger2;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

/**
 * 落库并调度上传
 */
public class ReportTask implements Runnable {
    public final EventStore owner;
    public final EventPayload event;

    public ReportTask(EventStore owner, EventPayload event) {
        this.owner = owner;
        this.event = event;
    }

    public void run() {
        try {
            EventStore.insertEvent(owner, event);
            com.xiaomi.onetrack.storage.EventStore.getInstance().insertAsync(event);

            Logger2.info(StringDecoder2.decode(new byte[0],238), StringDecoder.decode(new byte[]{(byte)0x68, (byte)0x65, 0x47, (byte)0x46, (byte)0x77, 0x4c, 0x62, 0x54, 0x76, 0x63, 0x6e, 0x7a, 0x30, 0x77, 0x3d, 0x3d, 0x0a},228) + event.getCategory()+StringDecoder2.decode(new byte[0],98) + event.getPayload().toString());

            // Unlike ActionReceiverTask, the policy comes from the event itself rather than a
            // fixed value.
            int policy = event.getEventFlag();
            UploadManager.getInstance().dispatch(policy, false);
        } catch (Exception e) {
            Logger2.error(StringDecoder.decode(new byte[0],34), StringDecoder.decode(new byte[0],96), e);
        }
    }
}
