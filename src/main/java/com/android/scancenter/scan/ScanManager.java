/*
 * Holds a scanner and the ordered list of checks that a scan request passes through before
 * scanning begins. startScan runs that list from its start, with a statistics object tied to the
 * setting's tag and callback. Stop requests skip the chain and go straight to the scanner.
 */
package com.android.scancenter.scan;

import android.content.Context;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;

import com.android.scancenter.ScanCenter;
import com.android.scancenter.scan.api.ScanApi;
import com.android.scancenter.scan.callback.ScanCallback;
import com.android.scancenter.scan.chain.BatchScanChecker;
import com.android.scancenter.scan.chain.BluetoothEnabledChecker;
import com.android.scancenter.scan.chain.ChainContextImpl;
import com.android.scancenter.scan.chain.LocationPermissionChecker;
import com.android.scancenter.scan.chain.LocationServiceChecker;
import com.android.scancenter.scan.chain.PermissionChecker2;
import com.android.scancenter.scan.chain.ScanChainStep;
import com.android.scancenter.scan.chain.ScanFrequencyChecker;
import com.android.scancenter.scan.setting.ScanSetting;
import com.android.scancenter.scan.statistics.DefaultStatisticsFactory;
import com.android.scancenter.scan.statistics.Statistics2;
import com.android.scancenter.scan.statistics.StatisticsFactory;

import java.util.Arrays;
import java.util.List;

public final class ScanManager {

    /**
     * Stop requests go directly to this scanner, and the same scanner is also given to
     * ScanFrequencyChecker.
     */
    public final ScanApi scanner;

    public final StatisticsFactory statisticsFactory = new DefaultStatisticsFactory();

    public final List<ScanChainStep> chain;

    public ScanManager(ScanApi scanApi) {
        this.scanner = scanApi;
        // The steps run in this order: PermissionChecker2 first, and ScanFrequencyChecker, which
        // is given the scanner, last. Arrays.asList returns a fixed-size list, so steps cannot be
        // added or removed afterwards.
        chain = Arrays.asList(new PermissionChecker2(),
                        new BluetoothEnabledChecker(),
                        new LocationPermissionChecker(),
                        new LocationServiceChecker(),
                        new BatchScanChecker(),
                        new ScanFrequencyChecker(scanApi));
    }

    @MainThread
    public final void startScan(@NonNull Context context, ScanSetting setting, ScanCallback callback) {
        new ChainContextImpl(0, chain, context, createStatistics(setting, callback), setting).proceed();
    }

    /**
     * Prefers the factory set on ScanCenter and uses this manager's DefaultStatisticsFactory only
     * when none is set. Either factory receives the setting's tag and the callback.
     */
    private Statistics2 createStatistics(ScanSetting setting, ScanCallback callback) {
        StatisticsFactory statistics = ScanCenter.getStatistics();
        if (null == statistics) {
            return statisticsFactory.create(setting.tag, callback);
        } else {
            return statistics.create(setting.tag, callback);
        }
    }

    @MainThread
    public final void stopScan(ScanSetting setting) {
        scanner.stopScan(setting);
    }

    @MainThread
    public final void stopByTag(String tag) {
        scanner.stopByTag(tag);
    }

}
