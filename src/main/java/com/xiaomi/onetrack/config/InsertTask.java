package com.xiaomi.onetrack.config;

/** Fetches an event's cloud config in the background when it is due. */
public class InsertTask implements Runnable {
    public final String eventName;

    public InsertTask(String eventName) {
        this.eventName = eventName;
    }

    @Override
    public void run() {
        CloudConfigManager.fetchConfig(eventName);
    }
}
