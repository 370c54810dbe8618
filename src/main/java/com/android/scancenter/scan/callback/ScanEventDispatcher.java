/*
 * Routes scan events to a BatchScanCallback. Single devices go into its onDeviceCached buffer,
 * platform batch results are converted to BleDevice lists and passed straight to onBatchReady, and
 * errors are posted through mainPoster to onScanError. On finish, work is posted to workPoster
 * that flushes the remaining buffer and then posts an empty onBatchResult to the main looper. Each
 * path does nothing when no batch callback was supplied. The options argument is accepted but not
 * stored.
 */
package com.android.scancenter.scan.callback;

import android.bluetooth.le.ScanResult;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.WorkerThread;

import com.android.scancenter.scan.api.BaseScanner;
import com.android.scancenter.scan.data.BleDevice;
import com.android.scancenter.scan.setting.ScanOptions;

import java.util.ArrayList;
import java.util.List;

@WorkerThread
public final class ScanEventDispatcher implements ScanEventListener {
    @Nullable
    final BatchScanCallback batchCallback;
    @NonNull
    private final BaseScanner.CallbackHandler mainPoster;
    private final BaseScanner.MessageHandler workPoster;

    public ScanEventDispatcher(@Nullable BatchScanCallback batchScanCallback, @NonNull BaseScanner.CallbackHandler callbackHandler, ScanOptions options, BaseScanner.MessageHandler messageHandler) {
        this.batchCallback = batchScanCallback;
        this.mainPoster = callbackHandler;
        this.workPoster = messageHandler;
    }

    @Override
    // com.android.scancenter.scan.callback.ScanEventListener
    public final void onDevice(@NonNull BleDevice device) {
        BatchScanCallback batchScanCallback = this.batchCallback;
        if (batchScanCallback != null) {
            // Buffering and the flush at 100 devices happen inside BatchScanCallback; this method
            // only hands the device over.
            batchScanCallback.onDeviceCached(device);
        }
    }

    @Override
    // com.android.scancenter.scan.callback.ScanEventListener
    public final void onScanResults(@Nullable List<ScanResult> list) {
        // ScanResult exists only from Lollipop on, so on older releases, and for a null list, the
        // results are dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && list != null) {
            ArrayList devices = new ArrayList();
            for (ScanResult scanResult : list) {
                // A missing scan record leaves the byte array null rather than empty.
                byte[] scanRecord = null;
                if (scanResult.getScanRecord() != null) {
                    scanRecord = scanResult.getScanRecord().getBytes();
                }
                // The timestamp is ScanResult's nanoseconds since boot, taken when the record was
                // observed.
                devices.add(new BleDevice(scanResult.getDevice(), scanResult.getRssi(), scanRecord, scanResult.getTimestampNanos()));
            }
            BatchScanCallback batchScanCallback = this.batchCallback;
            if (batchScanCallback != null) {
                // Converted devices bypass the internal buffer, so they are delivered at once as
                // their own list and never mixed with cached ones.
                batchScanCallback.onBatchReady(devices);
            }
        }
    }

    @Override
    // com.android.scancenter.scan.callback.ScanEventListener
    public final void onError(Exception exc) {
        if (this.batchCallback != null) {
            this.mainPoster.post(new Runnable() {
                @Override
                public final void run() {
                    // The field is checked again because the Runnable runs later, on the thread
                    // mainPoster dispatches to.
                    if (ScanEventDispatcher.this.batchCallback != null) {
                        ScanEventDispatcher.this.batchCallback.onScanError(exc);
                    }
                }
            });
        }
    }

    @Override // com.android.scancenter.scan.callback.ScanEventListener
    public final void onFinish() {
        /**
         * 在工作线程发出暂存的批量结果，再通过MainLooper回调结束
         */
        if (this.batchCallback != null) {
            // Repeats the steps of BatchScanCallback.flushBatch, but on workPoster so that
            // onBatchReady stays off the main thread. It reads the package-private devices field
            // directly.
            this.workPoster.post(new Runnable() {
                @Override
                public final void run() {
                    if (ScanEventDispatcher.this.batchCallback != null) {
                        final BatchScanCallback batchScanCallback = ScanEventDispatcher.this.batchCallback;
                        if (batchScanCallback.devices != null && !batchScanCallback.devices.isEmpty()) {
                            batchScanCallback.onBatchReady(batchScanCallback.devices);
                            batchScanCallback.devices.clear();
                        }
                        // The end marker goes through a new main-looper Handler rather than
                        // mainPoster, and it always carries an empty list.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public final void run() {
                                batchScanCallback.onBatchResult(new ArrayList());
                            }
                        });
                    }
                }
            });
        }
    }
}
