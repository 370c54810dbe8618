/*
 * Posts tasks to a handler bound to the main looper, so they run on the UI thread after the delay.
 */
package com.meituan.banma.base.common;

import android.os.Handler;
import android.os.Looper;

/** Runs tasks on the main thread. */
public final class TaskScheduler {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void postDelayed(Runnable runnable, long delayMillis) {
        MAIN.postDelayed(runnable, delayMillis);
    }
}
