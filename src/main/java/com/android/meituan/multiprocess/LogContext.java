package com.android.meituan.multiprocess;

import android.os.Process;

/** Describes where a log line comes from. */
final class LogContext {
    private LogContext() {
    }

    static String describe() {
        return "pid=" + Process.myPid();
    }
}
