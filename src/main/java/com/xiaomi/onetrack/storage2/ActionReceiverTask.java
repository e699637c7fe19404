/*
 * Handles a received broadcast on a worker thread instead of in the receiver callback. Only two
 * constant actions are acted on: it logs, asks UploadManager to dispatch with a chosen policy,
 * then triggers UploadScheduler. Every other action is ignored.
 */
package com.xiaomi.onetrack.storage2;

import android.content.Intent;

import com.xiaomi.onetrack.scheduler.UploadScheduler;
import com.xiaomi.onetrack.util.Logger2;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class ActionReceiverTask implements Runnable {
    public final StoreBroadcastReceiver owner;
    public final Intent intent;

    public ActionReceiverTask(StoreBroadcastReceiver owner, Intent intent) {
        this.owner = owner;
        this.intent = intent;
    }

    public void run() {
        String action = intent.getAction();
        if (action.equals(StringDecoder2.decode(new byte[0],80)) || action.equals(StringDecoder.decode(new byte[0],18))) {
            Logger2.info(StringDecoder.decode(new byte[0],29), StringDecoder2.decode(new byte[0],24));
            // Policy defaults to 2 and becomes 0 only when the action equals a third constant. It
            // goes straight to UploadManager.dispatch with false as the second argument.
            int policy = 2;
            if (action.equals(StringDecoder2.decode(new byte[0],99))) {
                policy = 0;
            }
            UploadManager.getInstance().dispatch(policy, false);
            UploadScheduler.getInstance().triggerUpload();
        }
    }
}
