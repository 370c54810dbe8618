// Stand-in for the metric-monitoring SDK (com.dianping.monitor) the MRN monitor builds on.
package com.dianping.monitor.impl;

import com.dianping.monitor.metric.MetricSendCallback;

import java.util.List;

/** A metric being put together: values and tags, then sent. */
public interface ExceptionEvent {
    ExceptionEvent addValues(String key, List<Float> values);

    ExceptionEvent addTag(String key, String value);

    ExceptionEvent setTraceInfo(String traceInfo);

    void send();

    void send(MetricSendCallback callback);

    void send(int id, MetricSendCallback callback);

    void send(Object target, MetricSendCallback callback);
}
