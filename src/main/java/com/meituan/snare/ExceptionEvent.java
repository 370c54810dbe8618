package com.meituan.snare;

/** One caught exception as handed to an ExceptionHandler (type 1 Java, 2 other). */
public class ExceptionEvent {
    public final int type;
    public final String thread;
    public final String sessionId;
    public final CrashReport report;
    public final int count;

    public ExceptionEvent(int type, String thread, String sessionId, CrashReport report, int count) {
        this.type = type;
        this.thread = thread;
        this.sessionId = sessionId;
        this.report = report;
        this.count = count;
    }
}
