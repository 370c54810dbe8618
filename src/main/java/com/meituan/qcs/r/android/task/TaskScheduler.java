package com.meituan.qcs.r.android.task;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The app's shared thread for delayed and repeating background work.
 */
public final class TaskScheduler {
    public static final ScheduledExecutorService scheduledExecutor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "qcs-scheduler");
        thread.setDaemon(true);
        return thread;
    });

    private TaskScheduler() {
    }
}
