// Stand-in for the metric-monitoring SDK (com.dianping.monitor) the MRN monitor builds on.
package com.dianping.monitor.metric;

/** Told whether the batch holding a metric reached the server (HTTP-like code, 200 = sent). */
public interface MetricSendCallback {
    void onResult(int code);
}
