/*
 * Keeps the most recently seen devices in a bounded queue, optionally skipping devices that are
 * already queued. Each accepted device is reported to the wrapped callback through onDeviceCached
 * on the calling thread. Errors are posted through mainPoster before they reach onScanError.
 * onFinish hands the whole queue to onBatchResult synchronously. Capacity is fixed from
 * ScanOptions at construction, while the duplicate and notify flags are read on each event.
 */
package com.android.scancenter.scan.callback;

import android.bluetooth.le.ScanResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.scancenter.scan.api.BaseScanner;
import com.android.scancenter.scan.data.BleDevice;
import com.android.scancenter.scan.setting.ScanOptions;
import com.android.scancenter.scan.util.BoundedQueue;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class QueuedScanCallback implements ScanEventListener {
    public static final int DEFAULT_QUEUE_SIZE = 50;
    private static final int MAX_QUEUE_SIZE = 200;
    /**
     * When this is null, devices are still queued but nobody is notified, and errors are not
     * posted.
     */
    @Nullable
    final ScanCallback callback;
    private final BoundedQueue<BleDevice> deviceQueue;
    @NonNull
    private final BaseScanner.CallbackHandler mainPoster;
    private final ScanOptions setting;

    public QueuedScanCallback(@Nullable ScanCallback scanCallback, @NonNull BaseScanner.CallbackHandler callbackHandler, ScanOptions options) {
        this.callback = scanCallback;
        this.mainPoster = callbackHandler;
        this.setting = options;
        int queueSize = options.queueSize;
        // Capacity is clamped: 0 or a negative value gives 50, 30 gives 30, and 500 gives 200.
        this.deviceQueue = new BoundedQueue<>(queueSize <= 0 ? DEFAULT_QUEUE_SIZE : Math.min(MAX_QUEUE_SIZE, queueSize));
    }

    @Override
    // com.android.scancenter.scan.callback.ScanEventListener
    public final void onDevice(BleDevice bleDevice) {
        // Null devices are dropped before the queue is touched.
        if (bleDevice == null) {
            return;
        }
        if (this.setting.ignoreDuplicates) {
            AtomicBoolean isDuplicate = new AtomicBoolean(false);
            // Only devices still held in the queue are matched, so a device evicted earlier is
            // accepted again as new.
            isDuplicate.getAndSet(this.deviceQueue.queue.contains(bleDevice));
            if (isDuplicate.get()) {
                return;
            }
        }
        // Drop the oldest entry once the queue is full
        BoundedQueue<BleDevice> boundedQueue = this.deviceQueue;
        // With capacity 50 and 50 entries held, the head is removed first, so the size is still 50
        // after the offer.
        if (boundedQueue.queue.size() >= boundedQueue.capacity) {
            boundedQueue.queue.remove();
        }
        boundedQueue.queue.offer(bleDevice);
        ScanCallback scanCallback = this.callback;
        if (scanCallback != null) {
            // This call is made on the thread delivering the event, not through mainPoster.
            scanCallback.onDeviceCached(bleDevice);
            if (this.setting.notifyOnDevice) {
                this.mainPoster.post(new Runnable() {
                    @Override
                    public final void run() {
                    }
                });
            }
        }
    }

    @Override // com.android.scancenter.scan.callback.ScanEventListener
    public final void onScanResults(List<ScanResult> list) {
    }

    @Override // com.android.scancenter.scan.callback.ScanEventListener
    public final void onError(Exception exc) {
        if (this.callback != null) {
            // The callback is checked again inside the Runnable because it runs later, on the
            // thread mainPoster dispatches to.
            this.mainPoster.post(new Runnable() {
                @Override
                public final void run() {
                    if (QueuedScanCallback.this.callback != null) {
                        QueuedScanCallback.this.callback.onScanError(exc);
                    }
                }
            });
        }
    }

    @Override // com.android.scancenter.scan.callback.ScanEventListener
    public final void onFinish() {
        ScanCallback scanCallback = this.callback;
        if (scanCallback != null) {
            // This passes the live queue itself, on the caller's thread, so later events can still
            // change what the callback sees.
            scanCallback.onBatchResult(this.deviceQueue.queue);
        }
    }
}
