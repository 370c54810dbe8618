package com.sankuai.xm.monitor.report.sample;

import com.sankuai.xm.base.trace.ReportStrategy;
import com.sankuai.xm.monitor.MonitorManager;

import java.util.HashMap;
import java.util.Map;

/** Sampled monitoring events: a name is reported at most once per its interval. */
public final class AudioConfig {
    private static final Map<String, Long> LAST = new HashMap<>();

    private AudioConfig() {
    }

    /** Returns whether the event was reported (false when sampled out or the strategy is NONE). */
    public static boolean report(String name, String type, Map<String, Object> values, boolean immediate,
                                 ReportStrategy strategy, SampleInterval interval) {
        long now = System.currentTimeMillis();
        synchronized (LAST) {
            Long last = LAST.get(name);
            if (strategy == ReportStrategy.NONE || (last != null && interval != null && now - last < interval.millis)) {
                return false;
            }
            LAST.put(name, now);
        }
        Map<String, Object> v = new HashMap<>();
        if (values != null) {
            v.putAll(values);
        }
        v.put("type", type);
        v.put("immediate", immediate || strategy == ReportStrategy.IMMEDIATE);
        MonitorManager.getInstance().log(name, v);
        return true;
    }
}
