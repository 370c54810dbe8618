// Stand-in for the metrics SDK's JSON helper: one metric as {"metric", "value", "tags", "extra"}.
package com.meituan.metrics.util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

public final class MetricJsonUtils {
    public static JSONObject buildMetric(String name, String value, JSONObject tags, Map<String, Object> extra) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("metric", name);
        o.put("value", value);
        o.put("tags", tags == null ? new JSONObject() : tags);
        if (extra != null && !extra.isEmpty()) {
            o.put("extra", new JSONObject(extra));
        }
        return o;
    }
}
