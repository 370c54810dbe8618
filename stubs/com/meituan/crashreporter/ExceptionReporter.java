// Stand-in for the crash reporter SDK's exception reporter: hands a caught exception to the
// metrics SDK's exception report (level, category, whether it was a crash).
package com.meituan.crashreporter;

import com.meituan.metrics.Metrics;

public final class ExceptionReporter {
    public static void report(Throwable throwable, int level, String category, boolean isCrash) {
        Metrics.reportException(throwable, level, category, isCrash);
    }
}
