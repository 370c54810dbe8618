/*
 * Contract for scan consumers: device events, batch results, errors and scanning-state changes.
 * Each method is annotated with the thread it is expected to run on.
 */
package com.android.scancenter.scan.callback;

import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import com.android.scancenter.scan.data.BleDevice;

import java.util.List;

public interface ScanCallback {
    @MainThread
    void onBatchResult(List<BleDevice> list);

    /**
     * This is the only worker-thread method. BatchScanCallback uses it to build batches without
     * involving the main thread.
     */
    @WorkerThread
    void onDeviceCached(@NonNull BleDevice bleDevice);

    @MainThread
    void onDeviceFound(@NonNull BleDevice bleDevice);

    @MainThread
    void onScanError(Exception exc);

    @MainThread
    void onScanStateChanged(boolean scanning);
}
