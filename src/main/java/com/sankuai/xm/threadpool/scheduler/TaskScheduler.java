/*
 * Runs every submitted Runnable on one process-wide single-thread executor, so tasks run one at a
 * time in submission order and off the caller's thread.
 */
package com.sankuai.xm.threadpool.scheduler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The SDK's general background thread. */
public final class TaskScheduler {
    private static final TaskScheduler INSTANCE = new TaskScheduler();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static TaskScheduler getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable r) {
        executor.execute(r);
    }
}
