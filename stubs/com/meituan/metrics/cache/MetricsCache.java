// Stand-in for the metrics SDK's event cache: keeps the finished metric events for the next
// report (here in memory, newest last, at most 500).
package com.meituan.metrics.cache;

import com.meituan.metrics.model.ExceptionListener;

import java.util.ArrayList;
import java.util.List;

public final class MetricsCache {
    private static final MetricsCache INSTANCE = new MetricsCache();
    private static final int MAX = 500;
    private final List<ExceptionListener> events = new ArrayList<>();

    public static MetricsCache getInstance() {
        return INSTANCE;
    }

    public synchronized void addEvent(ExceptionListener event) {
        if (event == null) {
            return;
        }
        if (events.size() == MAX) {
            events.remove(0);
        }
        events.add(event);
    }

    public synchronized List<ExceptionListener> getEvents() {
        return new ArrayList<>(events);
    }

    public synchronized void clear() {
        events.clear();
    }
}
