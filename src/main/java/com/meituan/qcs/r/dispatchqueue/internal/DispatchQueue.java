package com.meituan.qcs.r.dispatchqueue.internal;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayDeque;
import java.util.concurrent.TimeUnit;

/**
 * Queue of pending dispatches (e.g. the next order page). While a page holds it paused, queued
 * tasks wait; they run on resume, or when the pause times out.
 */
public final class DispatchQueue {
    private static final DispatchQueue INSTANCE = new DispatchQueue();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ArrayDeque<Runnable> pending = new ArrayDeque<>();
    private final Runnable timeoutResume = new Runnable() {
        @Override
        public void run() {
            resumeQueue();
        }
    };
    private boolean paused;

    public static DispatchQueue getInstance() {
        return INSTANCE;
    }

    /** Holds the queue until resumeQueue, at most for the given time. */
    public synchronized void pauseQueue(long timeout, TimeUnit unit) {
        paused = true;
        handler.removeCallbacks(timeoutResume);
        handler.postDelayed(timeoutResume, unit.toMillis(timeout));
    }

    /** Runs the task now, or keeps it until the queue resumes while a page holds it paused. */
    public void enqueue(Runnable task) {
        synchronized (this) {
            if (paused) {
                pending.add(task);
                return;
            }
        }
        task.run();
    }

    public void resumeQueue() {
        ArrayDeque<Runnable> toRun;
        synchronized (this) {
            paused = false;
            handler.removeCallbacks(timeoutResume);
            toRun = new ArrayDeque<>(pending);
            pending.clear();
        }
        for (Runnable task : toRun) {
            task.run();
        }
    }
}
