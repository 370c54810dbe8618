// Stand-in for the metrics SDK's speed meter: a named timer; f(step) records the elapsed
// milliseconds since the start for that step, c() ends the measurement.
package com.meituan.metrics.speedmeter;

import android.os.SystemClock;

import java.util.LinkedHashMap;
import java.util.Map;

public class b {
    private final String name;
    private final long start;
    private final Map<String, Long> steps = new LinkedHashMap<>();
    private boolean finished;

    private b(String name) {
        this.name = name;
        this.start = SystemClock.elapsedRealtime();
    }

    public static b a(String name) {
        return new b(name);
    }

    public b f(String step) {
        steps.put(step, SystemClock.elapsedRealtime() - start);
        return this;
    }

    public void c() {
        finished = true;
    }

    public String getName() {
        return name;
    }

    public Map<String, Long> getSteps() {
        return steps;
    }

    public boolean isFinished() {
        return finished;
    }
}
