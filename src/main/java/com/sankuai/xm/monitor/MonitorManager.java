/*
 * A process-wide buffer of event maps shared by every caller. Callers log a name with optional
 * values, and a sender later drains the whole list in one step under the same lock.
 */
package com.sankuai.xm.monitor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The SDK's monitoring log: named events with their values, kept until sent (at most 200). */
public final class MonitorManager {
    private static final MonitorManager INSTANCE = new MonitorManager();
    private static final int MAX = 200;
    private final List<Map<String, Object>> events = new ArrayList<>();

    public static MonitorManager getInstance() {
        return INSTANCE;
    }

    public synchronized void log(String name, Map<String, Object> values) {
        Map<String, Object> e = new HashMap<>();
        if (values != null) {
            e.putAll(values);
        }
        // The name is put after the caller's values, so it replaces any "event" key the caller
        // passed.
        e.put("event", name);
        // A caller may preset the timestamp under ts_preset; otherwise the logging time is
        // stamped.
        if (!e.containsKey("ts_preset")) {
            e.put("ts_preset", System.currentTimeMillis());
        }
        // When full, the oldest event is dropped, so the 201st log discards the first.
        if (events.size() == MAX) {
            events.remove(0);
        }
        events.add(e);
    }

    public synchronized List<Map<String, Object>> drain() {
        List<Map<String, Object>> out = new ArrayList<>(events);
        events.clear();
        return out;
    }
}
