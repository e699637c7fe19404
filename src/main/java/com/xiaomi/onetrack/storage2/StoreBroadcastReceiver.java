package com.xiaomi.onetrack.storage2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The broadcasts that {@link EventStore} registers for: handed to {@link ActionReceiverTask} on the store's thread. */
public class StoreBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ThreadPoster.post(new ActionReceiverTask(this, intent));
    }
}
