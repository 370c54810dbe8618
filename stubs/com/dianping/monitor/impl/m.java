// Stand-in for the metric-monitoring SDK's metric builder (kept under its shipped short name "m"):
// values and tags are added for one key, and a() sends the batch to the monitor's records.
package com.dianping.monitor.impl;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class m {
    private final MonitorImpl monitor;
    private final Map<String, List<Float>> values = new LinkedHashMap<>();
    private final Map<String, String> tags = new LinkedHashMap<>();

    public m(int appId, Context context) {
        this.monitor = new MonitorImpl(context, appId);
    }

    public synchronized m a(String key, List<Float> list) {
        values.put(key, new ArrayList<>(list));
        return this;
    }

    public synchronized m a(String tag, String value) {
        tags.put(tag, value);
        return this;
    }

    public synchronized void a() {
        for (Map.Entry<String, List<Float>> e : values.entrySet()) {
            for (Float v : e.getValue()) {
                monitor.pv4(System.currentTimeMillis(), e.getKey(), 0, 0, 200, 0, 0, v == null ? 0 : v.intValue(), "", tags.toString());
            }
        }
        values.clear();
        tags.clear();
    }
}
