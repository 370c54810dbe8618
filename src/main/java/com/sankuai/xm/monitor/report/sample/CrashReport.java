package com.sankuai.xm.monitor.report.sample;

import com.sankuai.xm.base.trace.ReportStrategy;

/** Report strategies of sampled monitoring events. */
public final class CrashReport {
    private CrashReport() {
    }

    public static ReportStrategy defaultStrategy() {
        return ReportStrategy.NORMAL;
    }
}
