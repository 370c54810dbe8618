// Stand-in for the metric-monitoring SDK (com.dianping.monitor) the MRN monitor builds on.
package com.dianping.monitor.impl;

import android.content.Context;

import com.dianping.monitor.metric.ExceptionHandler;
import com.dianping.monitor.metric.MetricItem;
import com.dianping.monitor.metric.MetricSendCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Collects values (at most maxCount per key) and tags; send hands one metric per value key, with
 * all tags, to the sink and clears the values. Phase values go under "name.start", "name.timing"
 * and "name.end".
 */
public class DefaultMonitor implements ExceptionEvent, TimeSource {
    private final int maxCount;
    private final String unionId;
    private final ExceptionHandler metrics;
    private final Map<String, String> tags = new LinkedHashMap<>();
    private final Map<String, List<Float>> values = new LinkedHashMap<>();
    private String traceInfo;

    public DefaultMonitor(int maxCount, Context context, String unionId, ExceptionHandler metrics) {
        this.maxCount = maxCount <= 0 ? Integer.MAX_VALUE : maxCount;
        this.unionId = unionId;
        this.metrics = metrics;
    }

    @Override
    public synchronized ExceptionEvent addValues(String key, List<Float> list) {
        if (key == null || list == null) {
            return this;
        }
        List<Float> held = values.get(key);
        if (held == null) {
            held = new ArrayList<>();
            values.put(key, held);
        }
        for (Float f : list) {
            if (f != null && held.size() < maxCount) {
                held.add(f);
            }
        }
        return this;
    }

    @Override
    public synchronized ExceptionEvent addTag(String key, String value) {
        if (key != null && value != null) {
            tags.put(key, value);
        }
        return this;
    }

    @Override
    public synchronized ExceptionEvent setTraceInfo(String info) {
        traceInfo = info;
        return this;
    }

    @Override
    public void send() {
        send((MetricSendCallback) null);
    }

    @Override
    public void send(MetricSendCallback callback) {
        List<MetricItem> out = new ArrayList<>();
        synchronized (this) {
            long now = System.currentTimeMillis();
            for (Map.Entry<String, List<Float>> e : values.entrySet()) {
                if (e.getValue().isEmpty()) {
                    continue;
                }
                MetricItem item = new MetricItem(e.getKey(), unionId, now);
                item.tags.putAll(tags);
                item.values.put(e.getKey(), new ArrayList<>(e.getValue()));
                item.traceInfo = traceInfo;
                out.add(item);
            }
            values.clear();
        }
        for (MetricItem item : out) {
            metrics.addItem(item, callback);
        }
    }

    @Override
    public void send(int id, MetricSendCallback callback) {
        addTag("id", String.valueOf(id));
        send(callback);
    }

    @Override
    public void send(Object target, MetricSendCallback callback) {
        addTag("target", target.getClass().getName());
        send(callback);
    }

    @Override
    public void addStartValues(String name, Float... v) {
        addValues(name + ".start", Arrays.asList(v));
    }

    @Override
    public void addTimingValues(String name, Float... v) {
        addValues(name + ".timing", Arrays.asList(v));
    }

    @Override
    public void addEndValues(String name, Float... v) {
        addValues(name + ".end", Arrays.asList(v));
    }
}
