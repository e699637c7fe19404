package com.xiaomi.onetrack.config;

/** Runs an event's config request that {@link CloudConfigManager.ConfigHandler} delayed, off the main thread. */
public class ProcessMessageTask implements Runnable {
    public final CloudConfigManager.ConfigHandler handler;
    public final String eventName;

    public ProcessMessageTask(CloudConfigManager.ConfigHandler handler, String eventName) {
        this.handler = handler;
        this.eventName = eventName;
    }

    @Override
    public void run() {
        CloudConfigManager.fetchConfig(eventName);
    }
}
