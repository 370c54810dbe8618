package com.meituan.qcs.logger;

/** A sink the logger hands each accepted line to (e.g. the Logan file appender). */
public interface Appender {
    void append(Level level, String tag, String msg, Throwable tr);

    void start() throws java.io.IOException;

    void flush();
}
