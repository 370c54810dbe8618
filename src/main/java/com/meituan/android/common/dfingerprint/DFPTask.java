package com.meituan.android.common.dfingerprint;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background work of the device-fingerprint side: one shared worker thread that collectors hand
 * their work to.
 */
public final class DFPTask {
    private static volatile ExecutorService executor;

    private DFPTask() {
    }

    public static ExecutorService obtainExecutor() {
        if (executor == null) {
            synchronized (DFPTask.class) {
                if (executor == null) {
                    executor = Executors.newSingleThreadExecutor(r -> {
                        Thread t = new Thread(r, "dfp-task");
                        t.setDaemon(true);
                        return t;
                    });
                }
            }
        }
        return executor;
    }
}
