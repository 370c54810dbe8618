// Stand-in for the metric-monitoring SDK (com.dianping.monitor) the MRN monitor builds on.
package com.dianping.monitor.metric;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** One metric record: its name, tags, value lists and trace info, taken at time. */
public class MetricItem {
    public final String name;
    public final String unionId;
    public final long time;
    public final Map<String, String> tags = new LinkedHashMap<>();
    public final Map<String, List<Float>> values = new LinkedHashMap<>();
    public String traceInfo;

    public MetricItem(String name, String unionId, long time) {
        this.name = name;
        this.unionId = unionId;
        this.time = time;
    }
}
