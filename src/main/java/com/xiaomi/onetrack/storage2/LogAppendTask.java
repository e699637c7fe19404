package com.xiaomi.onetrack.storage2;

/** Appends one entry to the encrypted log file in the background. */
public class LogAppendTask implements Runnable {
    public final String tag;
    public final String msg;

    public LogAppendTask(String tag, String msg) {
        this.tag = tag;
        this.msg = msg;
    }

    @Override
    public void run() {
        LogStore.log(tag, msg);
    }
}
