// Stand-in for the metrics SDK's launch meter: a() is the one meter of the process, a(step)
// records how long after the meter's start the step came, g() ends the launch measurement.
package com.meituan.metrics;

import android.os.SystemClock;

import java.util.LinkedHashMap;
import java.util.Map;

public class b {
    private static final b INSTANCE = new b();
    private final long start = SystemClock.elapsedRealtime();
    private final Map<String, Long> steps = new LinkedHashMap<>();
    private boolean finished;

    public static b a() {
        return INSTANCE;
    }

    public synchronized b a(String step) {
        if (!finished && !steps.containsKey(step)) {
            steps.put(step, SystemClock.elapsedRealtime() - start);
        }
        return this;
    }

    public synchronized void g() {
        finished = true;
    }
}
