package com.meituan.android.common.locate.util;

import android.os.Handler;

/** Runs task every interval ms on the location SDK's thread, from start() until stop(). */
public class LocationTimer {
    public Runnable task;
    private volatile long interval;
    private final Handler handler = HandlerHolder.getInstance().handler;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            Runnable t = task;
            if (t != null) {
                t.run();
            }
            handler.postDelayed(this, interval);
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
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, delay);
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }
}
