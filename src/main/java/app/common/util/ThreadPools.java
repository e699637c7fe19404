/*
 * Creates two shared executors at class load: a bounded worker pool sized from the CPU count, and
 * a single-thread scheduler whose thread runs at minimum priority.
 */
package app.common.util;

import app.strings.ByteDecoder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadPools {
    public static final ExecutorService workerExecutor;
    public static final ScheduledExecutorService scheduledExecutor;

    static {
        int cpuNum = Runtime.getRuntime().availableProcessors();
        final int MIN_THREADS_NUM = 4;

        // At least 4 is used. For example, 2 CPUs give 4, so 5 core and 9 max threads, while 8
        // CPUs give 9 core and 17 max threads.
        int minNumOfThreads = cpuNum < MIN_THREADS_NUM ? MIN_THREADS_NUM : cpuNum;

        int corePoolSize = minNumOfThreads + 1;
        int maxPoolSize = 2 * minNumOfThreads + 1;

        ThreadFactory tf = new ThreadFactory() {
            public final AtomicInteger threadNumber = new AtomicInteger(1);

            @Override
            public Thread newThread(Runnable r) {
                // Thread names end in a counter that starts at 1, and the priority of 7 sits above
                // normal.
                Thread mTh = new Thread(r, ByteDecoder.decode(new byte[]{}, 97) + threadNumber.getAndIncrement());
                mTh.setPriority(Thread.NORM_PRIORITY + 2);
                return mTh;
            }
        };


        // Threads beyond the core count start only once the 256-slot queue is full, and idle extra
        // threads end after one second. When both the queue and the max thread count are full,
        // DiscardPolicy drops the task silently.
        workerExecutor = new ThreadPoolExecutor(
                corePoolSize, maxPoolSize,
                1L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(256), tf, new ThreadPoolExecutor.DiscardPolicy());

        scheduledExecutor = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, ByteDecoder.decode(new byte[]{}, 79));
                t.setPriority(Thread.MIN_PRIORITY);
                return t;
            }
        });

    }
}
