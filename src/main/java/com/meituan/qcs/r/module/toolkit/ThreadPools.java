package com.meituan.qcs.r.module.toolkit;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Shared executors of the app. */
public final class ThreadPools {

    /** Runs background work (preference commits, polling) off the calling thread. */
    public static final Executor backgroundExecutor = Executors.newCachedThreadPool();
}
