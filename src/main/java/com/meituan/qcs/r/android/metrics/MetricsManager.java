/*
 * Gives the crash reporter a callback that queues each crash as the thread's text and its stack
 * trace, split by a newline. flushCrash later drains that queue into the carrier stream. The queue
 * is held only in memory, so crashes not flushed are gone when the process ends.
 */
package com.meituan.qcs.r.android.metrics;

import android.content.Context;
import android.util.Log;

import com.meituan.crashreporter.CrashReporterConfig;
import com.meituan.qcs.carrier.CarrierLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * The crash reporter's config: crashes are kept and flushCrash sends them to the carrier stream.
 */
public final class MetricsManager extends CrashReporterConfig {
    private final Context context;
    private final List<String> pending = new ArrayList<>();
    private final CrashCallback crashCallback = (thread, throwable) -> {
        // Adds and flushes both lock the list, so they never interleave across threads.
        synchronized (pending) {
            pending.add(thread + "\n" + Log.getStackTraceString(throwable));
        }
    };

    public MetricsManager(Context context) {
        this.context = context;
    }

    @Override
    public CrashCallback getCrashCallback() {
        return crashCallback;
    }

    public void flushCrash() {
        List<String> crashes;
        synchronized (pending) {
            // Copies and clears under the lock, then reports outside it. A crash that arrives
            // during reporting waits for the next flush rather than for CarrierLogger.
            crashes = new ArrayList<>(pending);
            pending.clear();
        }
        for (String crash : crashes) {
            CarrierLogger.report("metrics", "crash", crash);
        }
    }
}
