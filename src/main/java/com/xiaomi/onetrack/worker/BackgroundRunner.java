/*
 * Runs posted tasks one at a time, in the order they were posted, on a single background
 * HandlerThread created on first use.
 */
package com.xiaomi.onetrack.worker;

import android.os.Handler;
import android.os.HandlerThread;

import app.strings.StringDecoder;
import app.strings.StringDecoder2;

/**
 * 后台线程执行器
 */
public class BackgroundRunner {
    private static Handler handler;
    private static String threadName = StringDecoder.decode(new byte[]{}, 176);
    private static final String tag = StringDecoder2.decode(new byte[]{}, 226);

    private static void ensureHandler() {
        // The lock is taken only on the first call; later calls find the handler set and skip
        // synchronization.
        if (handler == null) {//双重检查锁
            synchronized (BackgroundRunner.class) {
                if (handler == null) {
                    HandlerThread thread = new HandlerThread(threadName);
                    thread.start();
                    handler = new Handler(thread.getLooper());
                }
            }
        }
    }

    /**
     * 在后台线程执行任务
     *
     * @param runnable 任务
     */
    public static void post(Runnable runnable) {
        // Because the handler is created lazily, no thread starts until something is posted.
        ensureHandler();
        handler.post(runnable);
    }
}
