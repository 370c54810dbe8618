// Stand-in for the metrics SDK's app config: what the reports are tagged with. stop() ends the
// start-up monitoring the config was handed to Metrics for.
package com.meituan.metrics.config;

import com.meituan.snare.ReportStrategy;

public abstract class BaseMetricsConfig {
    private volatile boolean stopped;

    public String getUuid() {
        return "";
    }

    public String getChannel() {
        return "";
    }

    public String getPerfToken() {
        return "";
    }

    public String getPerfKey() {
        return "";
    }

    public String getUserToken() {
        return "";
    }

    public String getMtHash() {
        return "";
    }

    public long getLocationCode() {
        return 0L;
    }

    public ReportStrategy createStrategy() {
        return null;
    }

    public int getTopTrafficCount() {
        return 0;
    }

    public long getTrafficThresholdByte() {
        return 0L;
    }

    public long getTrafficReportThresholdByte() {
        return 0L;
    }

    public void subscribeConfig() {
    }

    public void stop() {
        stopped = true;
    }

    public boolean isStopped() {
        return stopped;
    }
}
