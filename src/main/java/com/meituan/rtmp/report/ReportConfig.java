package com.meituan.rtmp.report;

import java.util.Map;

/** Where the pipeline's reports go: coded events, events, sent bytes and exceptions. */
public interface ReportConfig {
    void reportEventWithCode(String event, int code, Map<String, Object> map);

    void reportEvent(String event, Map<String, Object> map);

    void reportTrafficBytes(int type, long bytes);

    void reportException(Throwable throwable);
}
