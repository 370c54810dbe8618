/*
 * Process-wide singleton state for the preconditions checks: a timeout scheduler created on first
 * use and a list of failure listeners.
 */
package com.meituan.qcs.preconditions;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/** Shared by every {@link Preconditions}: the timeout scheduler and the failure listeners. */
public final class SchedulerHolder {
    private static final SchedulerHolder INSTANCE = new SchedulerHolder();

    public final List<FailureListener> listeners = new CopyOnWriteArrayList<>();
    private ScheduledExecutorService scheduler;

    public static SchedulerHolder getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so that concurrent first callers share one executor instead of each creating
     * its own.
     */
    public synchronized ScheduledExecutorService getScheduler() {
        if (scheduler == null) {
            scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
                Thread t = new Thread(r, "preconditions-timeout");
                // A daemon thread does not keep the JVM running when only pending timeouts remain.
                t.setDaemon(true);
                return t;
            });
        }
        return scheduler;
    }

    /** Makes {@code handler} the one listener that receives failures. */
    public void setHandler(FailureListener handler) {
        // Clear and add are two separate steps, so a failure reported between them reaches no
        // listener; other code can still add more listeners through the public list.
        listeners.clear();
        if (handler != null) {
            listeners.add(handler);
        }
    }
}
