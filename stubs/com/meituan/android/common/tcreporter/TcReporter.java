// Stand-in for the exception reporting SDK (a host service): keeps the reports in memory per
// category instead of uploading them.
package com.meituan.android.common.tcreporter;

import java.util.ArrayList;
import java.util.List;

public final class TcReporter {
    private static final List<String> REPORTS = new ArrayList<>();

    public static void report(Throwable throwable, ReportOption option) {
        if (throwable == null) {
            return;
        }
        synchronized (REPORTS) {
            REPORTS.add((option == null ? "" : option.category) + ":" + throwable);
        }
    }

    public static List<String> reports() {
        synchronized (REPORTS) {
            return new ArrayList<>(REPORTS);
        }
    }
}
