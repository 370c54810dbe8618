// Stand-in for the metric-monitoring SDK (com.dianping.monitor) the MRN monitor builds on.
package com.dianping.monitor.metric;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/** The text a metric batch is sent as: the system info line, then one JSON line per metric. */
public final class AudioConfig {
    private AudioConfig() {
    }

    public static String format(List<String> systemInfo, List<MetricItem> items) {
        StringBuilder sb = new StringBuilder();
        if (systemInfo != null) {
            for (int i = 0; i < systemInfo.size(); i++) {
                sb.append(i == 0 ? "" : "\t").append(systemInfo.get(i));
            }
        }
        sb.append('\n');
        for (MetricItem item : items) {
            try {
                JSONObject o = new JSONObject().put("name", item.name).put("time", item.time)
                        .put("tags", new JSONObject(item.tags));
                JSONObject values = new JSONObject();
                for (Map.Entry<String, List<Float>> e : item.values.entrySet()) {
                    JSONArray a = new JSONArray();
                    for (Float f : e.getValue()) {
                        a.put(f.doubleValue());
                    }
                    values.put(e.getKey(), a);
                }
                o.put("values", values);
                if (item.traceInfo != null) {
                    o.put("trace", item.traceInfo);
                }
                sb.append(o).append('\n');
            } catch (Exception ignored) {
                // a metric that can not be written is left out
            }
        }
        return sb.toString();
    }
}
