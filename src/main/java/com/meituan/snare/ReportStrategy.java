package com.meituan.snare;

/**
 * Decides whether a caught crash is reported.
 */
public interface ReportStrategy {
    boolean shouldReport(int type, Thread thread, Throwable throwable, CrashInfo crashInfo);
}
