package com.android.scancenter.scan.statistics;

import com.android.scancenter.scan.callback.ScanCallback;

/** Wraps each scan's callback in a statistics recorder. */
public interface StatisticsFactory {
    Statistics2 create(String tag, ScanCallback callback);
}
