/*
 * Default StatisticsFactory that wraps every callback in a fresh Statistics2 for the given tag,
 * with nothing shared between scans.
 */
package com.android.scancenter.scan.statistics;

import com.android.scancenter.scan.callback.ScanCallback;

public final class DefaultStatisticsFactory implements StatisticsFactory {
    @Override
    public Statistics2 create(String tag, ScanCallback callback) {
        return new Statistics2(tag, callback);
    }
}
