package com.meituan.android.cipstorage;

/**
 * Runs Runnable tasks now, later or after a delay, and cancels them; the interface itself fixes no
 * threads or delay unit.
 */
public interface CipsExecutor {

    void execute(Runnable task);

    void schedule(Runnable task);

    void executeLater(Runnable task);

    void executeNow(Runnable task);

    void executeDelayed(Runnable task, long delay);

    void scheduleDelayed(Runnable task, long delay);

    void cancel(Runnable task);

    @Deprecated
    void executeDelayedWithFlag(Runnable task, long delay, boolean temp);
}
