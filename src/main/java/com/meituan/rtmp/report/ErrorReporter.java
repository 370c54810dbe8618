package com.meituan.rtmp.report;

import com.meituan.rtmp.base.report.ReportGateway;

import java.util.HashMap;
import java.util.Map;

/**
 * Error codes of the streaming pipeline, reported under the "live-audio" event with the message
 * and parameters (codes listed in the config's excludeCodes are dropped by ReportGateway).
 */
public final class ErrorReporter {
    static final String EVENT = "live-audio";

    public static void report(int code) {
        report(code, null, null);
    }

    public static void report(int code, String message) {
        report(code, message, null);
    }

    public static void report(int code, String message, Map<String, Object> params) {
        Map<String, Object> map = params == null ? new HashMap<>() : new HashMap<>(params);
        if (message != null) {
            map.put("msg", message);
        }
        ReportGateway.reportCode(EVENT, code, map);
    }

    public static void reportCode(int code) {
        report(code, null, null);
    }

    public static void reportExtra(int code, Map<String, Object> extra) {
        report(code, null, extra);
    }

    /** An event without a code (its map names it, e.g. by "tag"). */
    public static void reportEvent(Map<String, Object> extra) {
        ReportGateway.reportJson(EVENT, extra == null ? new HashMap<String, Object>() : new HashMap<>(extra));
    }

    public static void reportThrowable(int code, Throwable throwable) {
        report(code, throwable == null ? null : throwable.toString(), null);
    }
}
