package com.meituan.rtmp.base.report;

/**
 * Where the voice SDK's reports go, installed by the host with ReportGateway.setCallback: numeric
 * events (type, code, two spare ints, value) and messages under a key.
 */
public interface CrashReport {
    void report(int type, int code, int extra1, int extra2, int value);

    void report(String key, String message);
}
