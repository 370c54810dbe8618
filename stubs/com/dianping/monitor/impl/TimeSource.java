// Stand-in for the metric-monitoring SDK (com.dianping.monitor) the MRN monitor builds on.
package com.dianping.monitor.impl;

/** Phase timings of a metric: values at start, in between and at the end of what is measured. */
public interface TimeSource {
    void addStartValues(String name, Float... values);

    void addTimingValues(String name, Float... values);

    void addEndValues(String name, Float... values);
}
