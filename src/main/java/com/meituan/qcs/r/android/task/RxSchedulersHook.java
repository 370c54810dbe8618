package com.meituan.qcs.r.android.task;

import rx.Scheduler;
import rx.plugins.RxJavaSchedulersHook;
import rx.schedulers.Schedulers;

/**
 * Runs RxJava's io work on the app's shared threads (TaskExecutors).
 */
public class RxSchedulersHook extends RxJavaSchedulersHook {
    private final Scheduler io = Schedulers.from(TaskExecutors.executor);

    @Override
    public Scheduler getIOScheduler() {
        return io;
    }
}
