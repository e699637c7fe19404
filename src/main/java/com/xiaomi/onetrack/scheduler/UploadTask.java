/*
 * Drains the local event store in batches on the caller's thread, normally the scheduler's handler
 * thread. Each round drops expired rows, fetches a batch, and treats each record's event name as a
 * URL. Reachable records are deleted by id, and the rest are passed to markUploaded. Work stops on
 * an empty batch, a batch flagged last, or after 21 rounds, and any throwable is logged rather
 * than propagated.
 */
package com.xiaomi.onetrack.scheduler;

import com.xiaomi.onetrack.network.HttpUtil;
import app.net.util.NetworkUtils;
import com.xiaomi.onetrack.storage.EventStore;
import com.xiaomi.onetrack.model.EventRecord;
import com.xiaomi.onetrack.util.FeatureFlags;
import com.xiaomi.onetrack.util.Logger2;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

import java.util.ArrayList;

/**
 * 上传任务
 */
public class UploadTask {

    private static final String TAG = null;

    /**
     * 上传本地未传事件
     */
    public static void uploadPending() {
        try {
            // Preconditions are checked once before the loop, not on every round.
            if (!canUpload()) {
                return;
            }
            Logger2.log(StringDecoder2.decode(new byte[]{}, 22), StringDecoder2.decode(new byte[]{}, 19));
            int turn = 0;
            // turn runs from 0 through 20, so one call processes at most 21 batches.
            while (turn <= 20) {
                EventStore.getInstance().deleteExpired();
                EventQueryResult result = EventStore.getInstance().queryEvents();
                // A null result, null list or empty list ends the whole call, not just this round.
                if (result == null || result.records == null || result.records.size() <= 0) {
                    Logger2.log(StringDecoder2.decode(new byte[]{}, 169), StringDecoder2.decode(new byte[]{}, 92));
                    return;
                }
                ArrayList<Integer> deleteIds = new ArrayList<>();
                ArrayList<Integer> uploadIds = new ArrayList<>();

                for (EventRecord r : result.records) {
                    boolean canUpload = HttpUtil.isUrlReachable(r.getEventName());

                    // The record's type holds its store id.
                    int id = r.getType();
                    if (canUpload) {
                        deleteIds.add(id);
                    } else {
                        uploadIds.add(id);
                    }
                }
                // Each list is sent only when it is non-empty, which skips store calls with no
                // ids.
                if (deleteIds.size() > 0) {
                    EventStore.getInstance().deleteByIds(deleteIds);
                }
                if (uploadIds.size() > 0) {
                    EventStore.getInstance().markUploaded(uploadIds);
                }
                turn++;
                // isLast is checked after the batch is applied, so the final batch is still
                // processed.
                if (result.isLast) {
                    Logger2.log(StringDecoder.decode(new byte[]{}, 228), StringDecoder2.decode(new byte[]{}, 80));
                    break;
                }
            }
        } catch (Throwable e) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 23), StringDecoder2.decode(new byte[]{}, 171) + e.getMessage());
        }
    }

    private static boolean canUpload() {
        // Checks stop at the first failure: an enabled flag, no connection, or an empty store each
        // log and return false.
        if (FeatureFlags.isEnabled(StringDecoder2.decode(new byte[]{}, 214))) {
            Logger2.log(StringDecoder2.decode(new byte[]{}, 215), StringDecoder2.decode(new byte[]{}, 28));
            return false;
        }
        if (!NetworkUtils.isNetworkConnected()) {
            Logger2.log(StringDecoder2.decode(new byte[]{}, 170), StringDecoder2.decode(new byte[]{}, 63));
            return false;
        }
        if (EventStore.getInstance().getEventCount() == 0L) {
            Logger2.log(StringDecoder.decode(new byte[]{}, 97), StringDecoder2.decode(new byte[]{}, 71));
            return false;
        }
        return true;
    }
}
