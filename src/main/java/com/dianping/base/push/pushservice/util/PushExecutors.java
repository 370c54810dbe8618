/*
 * Supplies one shared single-thread executor, so tasks submitted to it run one at a time in
 * submission order.
 */
package com.dianping.base.push.pushservice.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The push module's background thread. */
public final class PushExecutors {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private PushExecutors() {
    }

    public static ExecutorService getExecutor() {
        return EXECUTOR;
    }
}
