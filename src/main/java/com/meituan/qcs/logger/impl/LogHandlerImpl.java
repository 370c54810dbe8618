/*
 * Formats one log record as a single string in the order timestamp, level, thread name, tag and
 * message. When a throwable is given, its stack trace follows on the next lines.
 */
package com.meituan.qcs.logger.impl;

import com.meituan.qcs.logger.Level;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Turns one log call into the line an appender stores: time, level, thread, tag, text. */
public class LogHandlerImpl {
    public String format(long time, Level level, String tag, String msg, Throwable tr) {
        StringBuilder sb = new StringBuilder();
        // Builds a new SimpleDateFormat on each call because that class is not thread-safe; the US
        // locale keeps the digits ASCII.
        sb.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(time)))
                .append(' ').append(level).append(' ').append(Thread.currentThread().getName())
                .append(' ').append(tag).append(": ").append(msg);
        if (tr != null) {
            sb.append('\n').append(android.util.Log.getStackTraceString(tr));
        }
        return sb.toString();
    }
}
