package com.meituan.qcs.android.perf.nettraffic;

import android.app.Application;

/** A monitor the app starts once and feeds with traffic events. */
public abstract class BaseMonitor {
    public abstract boolean isStarted();

    public abstract void start(Application application, MonitorConfig config);

    public abstract void collect(TrafficEvent event);

    /** Moves the next report to delayMillis from now. */
    public abstract void setReportInterval(long delayMillis);
}
