package com.meituan.android.cipstorage;

import java.util.ArrayList;
import java.util.List;

/**
 * The storage cleaners and the run that applies a CleanRequest to them: each cleaner that accepts
 * the request cleans, unless it already ran within its maximum age (seconds).
 */
public final class Cleaners {
    private static final List<Cleaner> CLEANERS = new ArrayList<>();
    private static final java.util.Map<String, Long> LAST_RUN = new java.util.HashMap<>();

    static {
        CLEANERS.add(new BigFileCleaner());
    }

    private Cleaners() {
    }

    /** Runs the due cleaners on the calling thread; returns the names of those that ran. */
    public static synchronized List<String> run(CleanRequest request) {
        List<String> ran = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Cleaner cleaner : CLEANERS) {
            if (!cleaner.accept(request)) {
                continue;
            }
            Long last = LAST_RUN.get(cleaner.getName());
            if (last != null && now - last < cleaner.getMaxAge(request) * 1000L) {
                continue;
            }
            try {
                cleaner.clean(request);
                LAST_RUN.put(cleaner.getName(), now);
                ran.add(cleaner.getName());
            } catch (CleanInterruptedException e) {
                break;
            }
        }
        return ran;
    }

    /** Thrown out of a cleaner when its thread is interrupted. */
    public static final class CleanInterruptedException extends RuntimeException {
    }

    public abstract static class Cleaner {
        public abstract String getName();

        public abstract boolean accept(CleanRequest request);

        /** Seconds between two runs. */
        public abstract long getMaxAge(CleanRequest request);

        public abstract void clean(CleanRequest request);

        protected final void checkInterrupted() {
            if (Thread.currentThread().isInterrupted()) {
                throw new CleanInterruptedException();
            }
        }
    }
}
