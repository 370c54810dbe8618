/*
 * Builds scheduled thread pools of daemon threads, named after the pool and a running number such
 * as "name-1", "name-2". Being daemons, they don't keep the JVM from exiting.
 */
package com.meituan.qcs.carrier;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Named background threads for the carrier's periodic work.
 */
public final class ExecutorHelper {
    private ExecutorHelper() {
    }

    public static ScheduledExecutorService newScheduledExecutor(final String name, int threads) {
        // Each call gets its own counter, so numbering restarts at 1 for every pool.
        final AtomicInteger count = new AtomicInteger();
        return Executors.newScheduledThreadPool(threads, r -> {
            Thread thread = new Thread(r, name + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        });
    }
}
