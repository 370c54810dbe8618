/*
 * Runs submitted tasks one after another, in order, on one background thread shared through a
 * single eagerly created instance.
 */
package com.sankuai.dart_exception_monitor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The monitor's report thread. */
public final class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();
    /**
     * Tasks queue here and run one at a time in submission order, so a slow task delays every
     * later one.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable r) {
        executor.execute(r);
    }
}
