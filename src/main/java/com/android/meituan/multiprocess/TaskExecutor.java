/*
 * Runs the channel's tasks one at a time, in submission order, on one shared background thread.
 */
package com.android.meituan.multiprocess;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Background thread of the multi-process channel. */
final class TaskExecutor {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private TaskExecutor() {
    }

    static void execute(Runnable r) {
        EXECUTOR.execute(r);
    }
}
