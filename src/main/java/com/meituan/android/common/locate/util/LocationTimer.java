/*
 * One tick runnable runs task and then reposts itself on the shared SDK handler for as long as
 * running stays true; start, startDelayed and stop set running under the object lock.
 */
package com.meituan.android.common.locate.util;

import android.os.Handler;

/** Runs task every interval ms on the location SDK's thread, from start() until stop(). */
public class LocationTimer {
    public Runnable task;
    private volatile long interval;
    private final Handler handler = HandlerHolder.getInstance().handler;
    private boolean running;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            Runnable t = task;
            if (t != null) {
                t.run();
            }
            // Checking running under the lock after task has run means a stop() made during
            // task.run() ends the chain. Interval is read at each repost, so setInterval takes
            // effect from the next tick.
            synchronized (LocationTimer.this) {
                if (running) {
                    handler.postDelayed(this, interval);
                }
            }
        }
    };

    public LocationTimer setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    /** First run after one interval. */
    public void start() {
        startDelayed(interval);
    }

    public void startDelayed(long delay) {
        synchronized (this) {
            running = true;
            // Removing any pending tick first keeps a repeated start from running two tick chains
            // at once.
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, delay);
        }
    }

    public void stop() {
        synchronized (this) {
            running = false;
            handler.removeCallbacks(tick);
        }
    }
}
