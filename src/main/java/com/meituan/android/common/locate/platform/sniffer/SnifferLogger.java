/*
 * Counts each message under the sniffer_logger module through Sniffer and echoes it to the debug
 * log with a level: 2 for warn, 4 for logException.
 */
package com.meituan.android.common.locate.platform.sniffer;

import com.meituan.android.common.locate.util.LogUtils;

/** Sniffer lines with a level. */
public final class SnifferLogger {
    private SnifferLogger() {
    }

    public static void log(String message, int level) {
        // The message text is the event type, so each distinct text gets its own counter.
        Sniffer.report(new SnifferEvents.SnifferEvent("sniffer_logger", message));
        LogUtils.d("SnifferLogger[" + level + "] " + message);
    }

    public static void warn(String message) {
        log(message, 2);
    }

    /** Counts a successful request. */
    public static void reportSuccess() {
        Sniffer.report(new SnifferEvents.SnifferEvent("sniffer_logger", "success"));
    }

    public static void logException(String message) {
        log(message, 4);
    }
}
