/*
 * Decorates a scan callback, which may be null, by forwarding each event to it unchanged while
 * keeping simple counters. The counters are scan starts taken from state changes, cached-device
 * events and the last error. They are plain public fields that readers take directly from the
 * instance.
 */
package com.android.scancenter.scan.statistics;

import android.support.annotation.NonNull;

import com.android.scancenter.scan.callback.ScanCallback;
import com.android.scancenter.scan.data.BleDevice;

import java.util.List;

/**
 * Passes every event on to the caller's callback and counts starts, errors and devices for the
 * scan's tag.
 */
public class Statistics2 implements ScanCallback {
    public final String tag;
    private final ScanCallback callback;
    /**
     * Grows only on changes to scanning, so a stop never counts and two starts in a row count
     * twice.
     */
    public int starts;
    /**
     * Counts onDeviceCached calls, not onDeviceFound, so a device cached twice adds two.
     */
    public int devices;
    /**
     * Overwritten by each error and null until the first.
     */
    public Exception lastError;

    public Statistics2(String tag, ScanCallback callback) {
        this.tag = tag;
        this.callback = callback;
    }

    public ScanCallback getCallback() {
        return callback;
    }

    @Override
    public void onBatchResult(List<BleDevice> list) {
        if (callback != null) {
            callback.onBatchResult(list);
        }
    }

    @Override
    public void onDeviceCached(@NonNull BleDevice device) {
        devices++;
        if (callback != null) {
            callback.onDeviceCached(device);
        }
    }

    @Override
    public void onDeviceFound(@NonNull BleDevice device) {
        if (callback != null) {
            callback.onDeviceFound(device);
        }
    }

    @Override
    public void onScanError(Exception e) {
        lastError = e;
        if (callback != null) {
            callback.onScanError(e);
        }
    }

    @Override
    public void onScanStateChanged(boolean scanning) {
        if (scanning) {
            starts++;
        }
        if (callback != null) {
            callback.onScanStateChanged(scanning);
        }
    }
}
