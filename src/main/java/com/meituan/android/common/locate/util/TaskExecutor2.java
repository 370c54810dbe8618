/*
 * Two daemon threads run the tasks that BackgroundTask.execute submits, so at most two run at
 * once. Further tasks wait in the pool's unbounded queue.
 */
package com.meituan.android.common.locate.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The worker pool of the location SDK's network work (uploads, requests). */
public final class TaskExecutor2 {
    private static final TaskExecutor2 INSTANCE = new TaskExecutor2();
    private final ExecutorService executor = Executors.newFixedThreadPool(2, r -> {
        Thread t = new Thread(r, "locate-net");
        t.setDaemon(true);
        return t;
    });

    public static TaskExecutor2 getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
