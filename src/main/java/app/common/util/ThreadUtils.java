/*
 * Holds a shared cached thread pool and runs work on the main thread, directly or by posting it.
 */
package app.common.util;

import app.device.identity.DeviceInfo;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程工具类
 */
public final class ThreadUtils {

    /**
     * Creates threads on demand and reuses idle ones, so the number of concurrent tasks is not
     * capped.
     */
    public static final ExecutorService cachedPool = Executors.newCachedThreadPool();

    static {
        Executors.newSingleThreadExecutor();
        Executors.newSingleThreadScheduledExecutor();
    }

    /**
     * 在主线程执行代码
     */
    public static void runOnMainThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }

        // On the main thread the runnable runs synchronously before this returns; elsewhere it is
        // queued on the main handler and runs later.
        if (DeviceInfo.isMainThread()) {
            runnable.run();
        } else {
            AppContext.getMainHandler().post(runnable);
        }
    }

}
