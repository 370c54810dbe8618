package com.meituan.qcs.logger;

/** Severity of a log line; a logger passes a line on when its level is at least the set one. */
public enum Level {
    TRACE, DEBUG, INFO, WARN, ERROR
}
