/*
 * One step of a trace: its trace, name, type and start are fixed when made; end time and error are
 * filled in later.
 */
package com.sankuai.xm.base.trace;

/** One timed step of a trace. */
public class TraceSpan {
    public final String traceId;
    public final String name;
    public final TraceType type;
    public final long startTime;
    public long endTime;
    public Throwable error;

    public TraceSpan(String traceId, String name, TraceType type, long startTime) {
        this.traceId = traceId;
        this.name = name;
        this.type = type;
        this.startTime = startTime;
    }
}
