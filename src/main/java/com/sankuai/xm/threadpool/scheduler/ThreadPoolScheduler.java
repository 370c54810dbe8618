/*
 * Creates a single-thread executor the first time a type is seen and reuses it afterwards. Tasks
 * of one type run one at a time, while different types run in parallel.
 */
package com.sankuai.xm.threadpool.scheduler;

import com.sankuai.xm.threadpool.ThreadPool;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One single-thread queue per task type, so tasks of a type run in order. */
public final class ThreadPoolScheduler implements ThreadPool {
    private static final ThreadPoolScheduler INSTANCE = new ThreadPoolScheduler();
    private final Map<Integer, ExecutorService> queues = new ConcurrentHashMap<>();

    public static ThreadPoolScheduler getInstance() {
        return INSTANCE;
    }

    @Override
    public void execute(int type, Runnable task) {
        ExecutorService q;
        // Lookup and creation happen under one lock, so two first calls for a type cannot create
        // two queues.
        synchronized (queues) {
            q = queues.get(type);
            if (q == null) {
                q = Executors.newSingleThreadExecutor();
                queues.put(type, q);
            }
        }
        // Submission happens outside the lock; only the map access is guarded.
        q.execute(task);
    }
}
