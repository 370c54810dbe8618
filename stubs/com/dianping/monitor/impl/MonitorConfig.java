// Stand-in for the metric-monitoring SDK (com.dianping.monitor) the MRN monitor builds on.
package com.dianping.monitor.impl;

/** Where metrics and monitor records are sent; a setting, this machine unless set. */
public final class MonitorConfig {
    private static volatile String baseUrl = "http://127.0.0.1/monitor";

    private MonitorConfig() {
    }

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    public static String getMetricUrl() {
        return baseUrl + "/metric";
    }

    public static String getCatUrl() {
        return baseUrl + "/cat";
    }
}
