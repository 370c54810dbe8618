package com.sankuai.xm.monitor.report.db;

/** A stored trace waiting to be reported: id, start time and its spans as JSON. */
public class TraceBean {
    public String traceId;
    public long startTime;
    public String content;
}
