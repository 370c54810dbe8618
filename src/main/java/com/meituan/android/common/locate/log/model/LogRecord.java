package com.meituan.android.common.locate.log.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** One log line: when it was made, its tag, its message and an optional extra, tab separated. */
public class LogRecord {
    public final long time;
    public final String tag;
    public final String message;
    public final String extra;

    public LogRecord(String tag, String message, String extra) {
        this.time = System.currentTimeMillis();
        this.tag = tag;
        this.message = message;
        this.extra = extra;
    }

    public String format() {
        String when = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(time));
        String line = when + "\t" + tag + "\t" + (message == null ? "" : message.replace('\n', ' '));
        return extra == null ? line : line + "\t" + extra;
    }
}
