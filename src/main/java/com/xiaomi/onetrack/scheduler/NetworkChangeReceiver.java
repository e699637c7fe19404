package com.xiaomi.onetrack.scheduler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** On a network change, has {@link UploadScheduler} check the network and send the pending tracking URLs. */
public class NetworkChangeReceiver extends BroadcastReceiver {
    private static final int UPLOAD_NETWORK = 10;
    public final UploadScheduler scheduler;

    public NetworkChangeReceiver(UploadScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        UploadScheduler.SchedulerHandler handler = UploadScheduler.getHandler(scheduler);
        handler.removeMessages(UPLOAD_NETWORK);
        handler.sendEmptyMessage(UPLOAD_NETWORK);
    }
}
