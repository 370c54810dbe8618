/*
 * One daemon thread runs the tasks in the order they are submitted, so no two tasks ever overlap;
 * the single instance is built when the class loads.
 */
package com.meituan.android.common.locate.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The single worker thread that writes the location SDK's log files. */
public final class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();
    private final ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "locate-writer");
        // A daemon thread does not keep the process's JVM from exiting.
        t.setDaemon(true);
        return t;
    });

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
