package com.xiaomi.onetrack.storage2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.util.TaskExecutor;

/** On a network change, restarts the uploads of {@link RetryHandler} ({@link RetryStarter}). */
public class NetworkChangeReceiver extends BroadcastReceiver {
    public final RetryHandler handler;

    public NetworkChangeReceiver(RetryHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        TaskExecutor.execute(new RetryStarter(this));
    }
}
