package com.meituan.qcs.android.location.interceptor.quality.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/** The one background scheduler the quality trackers run their periodic reports on. */
public final class ThreadPools {
    public static final ScheduledExecutorService scheduledExecutor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "location-quality");
        t.setDaemon(true);
        return t;
    });

    private ThreadPools() {
    }
}
