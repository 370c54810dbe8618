/*
 * Provides one cached thread pool shared across the app, whose threads are daemon threads named
 * qcs-task.
 */
package com.meituan.qcs.r.android.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's shared background threads.
 */
public final class TaskExecutors {
    /**
     * A cached pool reuses idle threads and makes new ones on demand, with no upper bound on their
     * number.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "qcs-task");
        // Daemon threads do not keep the JVM alive at exit.
        thread.setDaemon(true);
        return thread;
    });

    private TaskExecutors() {
    }
}
