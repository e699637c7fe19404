package com.xiaomi.onetrack.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs the library's background tasks one after another on its own worker thread. */
public final class TaskExecutor {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private TaskExecutor() {
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
