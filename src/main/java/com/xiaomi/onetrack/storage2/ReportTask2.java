package com.xiaomi.onetrack.storage2;

import com.xiaomi.onetrack.config.RemoteConfig;

/**
 * First start of {@link RetryHandler}'s uploads in a run (its {@code registered} flag): brings the global cloud
 * config (upload intervals, addresses) up to date before the uploads are scheduled.
 */
public class ReportTask2 implements Runnable {
    public final RetryHandler handler;

    public ReportTask2(RetryHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (RetryHandler.getRegistered(handler).compareAndSet(false, true)) {
            RemoteConfig.fetchIfNeeded();
        }
    }
}
