/*
 * Buffers devices handed to onDeviceCached and gives them to subclasses as lists through
 * onBatchReady. flushBatch sends whatever is still buffered and then posts an empty onBatchResult
 * to the main thread to mark the end. Subclasses implement onBatchReady and the rest of
 * ScanCallback.
 */
package com.android.scancenter.scan.callback;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import com.android.scancenter.scan.data.BleDevice;

import java.util.ArrayList;
import java.util.List;

public abstract class BatchScanCallback implements ScanCallback {
    private static final int BATCH_SIZE = 100;
    final List<BleDevice> devices = new ArrayList();

    @Override
    public final void onDeviceCached(@NonNull BleDevice device) {
        // The check runs before the add, so a full list of 100 goes out when the 101st device
        // arrives. That device then starts the next list.
        if (devices.size() >= BATCH_SIZE) {
            // onBatchReady receives the live list, which is cleared as soon as it returns, so a
            // subclass that keeps the devices must copy them.
            onBatchReady(devices);
            devices.clear();
        }
        devices.add(device);
    }

    @Override
    public final void onDeviceFound(@NonNull BleDevice device) {
    }

    @WorkerThread
    public abstract void onBatchReady(@NonNull List<BleDevice> list);

    @WorkerThread
    public final void flushBatch() {
        List<BleDevice> list = this.devices;
        if (list != null && !list.isEmpty()) {
            onBatchReady(this.devices);
            this.devices.clear();
        }
        // The final callback always carries an empty list, even when devices were flushed just
        // above.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public final void run() {
                BatchScanCallback.this.onBatchResult(new ArrayList());
            }
        });
    }
}
