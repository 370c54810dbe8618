// Stand-in for the metric-monitoring SDK (com.dianping.monitor) the MRN monitor builds on.
package com.dianping.monitor.metric;

/** A sink metrics are added to and flushed from. */
public interface ExceptionHandler {
    /** How many metrics named name wait to be sent. */
    int count(String name);

    void addItem(MetricItem item);

    void addItem(MetricItem item, MetricSendCallback callback);

    void flush();
}
