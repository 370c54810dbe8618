package com.meituan.android.common.kitefly;

/**
 * Reports exceptions of one kind (name) to the system log, at most maxCount of them within each
 * window of intervalMillis; the rest in that window are dropped.
 */
public class ExceptionListener {
    private final String name;
    private final int maxCount;
    private final long intervalMillis;
    private long windowStart;
    private int count;

    public ExceptionListener(String name, int maxCount, long intervalMillis) {
        this.name = name;
        this.maxCount = maxCount;
        this.intervalMillis = intervalMillis;
    }

    /** Returns whether the exception was reported. */
    public synchronized boolean handle(Throwable t) {
        long now = System.currentTimeMillis();
        if (now - windowStart >= intervalMillis) {
            windowStart = now;
            count = 0;
        }
        if (count >= maxCount) {
            return false;
        }
        count++;
        android.util.Log.e(name, String.valueOf(t), t);
        return true;
    }
}
