package com.meituan.qcs.android.perf.nettraffic.pattern;

import com.meituan.qcs.android.perf.nettraffic.TrafficNode;
import com.meituan.qcs.android.perf.nettraffic.bean.TrafficSummary;

/** Samples a node as its name, the category and its bytes. */
public final class DefaultRecordPattern implements TrafficNode.NodeFactory {
    @Override
    public TrafficSummary createRecord(int category, TrafficNode node) {
        return new TrafficSummary(node.getName(), category, node.getStats().bytes);
    }
}
