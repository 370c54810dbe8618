// Stand-in for the in-house thread-pool SDK (Jarvis): named pools backed by java.util.concurrent.
package com.sankuai.android.jarvis;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class JarvisExecutors {
    private static volatile ExecutorService shared;

    private static ThreadFactory named(final String name) {
        final AtomicInteger n = new AtomicInteger();
        return r -> {
            Thread t = new Thread(r, name + "-" + n.incrementAndGet());
            t.setDaemon(true);
            return t;
        };
    }

    public static ExecutorService newExecutor(String name) {
        return Executors.newCachedThreadPool(named(name));
    }

    public static ExecutorService newCommonExecutor(String name) {
        return Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()), named(name));
    }

    public static ScheduledExecutorService newScheduledExecutor(String name) {
        return Executors.newSingleThreadScheduledExecutor(named(name));
    }

    public static ExecutorService getExecutor() {
        if (shared == null) {
            synchronized (JarvisExecutors.class) {
                if (shared == null) {
                    shared = Executors.newCachedThreadPool(named("jarvis-shared"));
                }
            }
        }
        return shared;
    }
}
