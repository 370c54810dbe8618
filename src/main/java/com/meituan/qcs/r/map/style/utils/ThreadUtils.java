package com.meituan.qcs.r.map.style.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a task on the main thread (type 0) or on the style worker thread (any other type).
 */
public final class ThreadUtils {
    public static final int MAIN = 0;
    public static final int WORKER = 1;
    private static final ExecutorService WORKER_EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private ThreadUtils() {
    }

    public static void runOn(int type, Runnable runnable) {
        if (type == MAIN) {
            MAIN_HANDLER.post(runnable);
        } else {
            WORKER_EXECUTOR.execute(runnable);
        }
    }
}
