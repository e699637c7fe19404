package com.xiaomi.onetrack.config;

/** Fetches the global cloud config in the background when the kept one has expired. */
public class FetchConfigTask implements Runnable {
    @Override
    public void run() {
        RemoteConfig.fetchIfNeeded();
    }
}
