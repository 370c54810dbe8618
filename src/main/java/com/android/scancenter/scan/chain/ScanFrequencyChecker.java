/*
 * Chain step that refuses to start a scan when five or more start times are recorded and the first
 * of them is under 30 seconds old. In that case it reports a BleScanTooFrequentException with the
 * elapsed time. Otherwise it starts the scan on the main thread, either directly or by posting,
 * and continues the chain.
 */
package com.android.scancenter.scan.chain;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;

import com.android.scancenter.scan.api.ScanApi;
import com.android.scancenter.scan.exception.BleScanTooFrequentException;

import java.util.List;

public final class ScanFrequencyChecker implements ScanChainStep {
    /**
     * Compared against SystemClock.elapsedRealtime, so time in deep sleep counts and wall-clock
     * changes do not.
     */
    static final long MIN_SCAN_INTERVAL_MS = 30000;
    final ScanApi scanApi;

    public ScanFrequencyChecker(ScanApi scanApi) {
        this.scanApi = scanApi;
    }

    @Override // com.android.scancenter.scan.chain.ScanChainStep
    public final boolean check(@NonNull final ScanChainStep.ChainContext chainContext) {
        if (isTooFrequent()) {
            chainContext.getCallback().onScanStateChanged(false);
            // The exception carries the milliseconds since the first recorded timestamp, for
            // example 12000 if it was taken 12 seconds ago.
            chainContext.getCallback().onScanError(new BleScanTooFrequentException(SystemClock.elapsedRealtime() - ((Long) this.scanApi.getTimestamps().get(0)).longValue()));
            return false;
        } else if (Looper.getMainLooper() == Looper.myLooper()) {
            // On the main thread, the scan starts before the remaining steps run.
            this.scanApi.startScan(chainContext.getSetting(), chainContext.getCallback());
            return chainContext.proceed();
        } else {
            // Off the main thread the scan is only queued, and proceed runs without waiting for it
            // to start.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public final void run() {
                    ScanFrequencyChecker.this.scanApi.startScan(chainContext.getSetting(), chainContext.getCallback());
                }
            });
            return chainContext.proceed();
        }
    }

    /**
     * Synchronized on the checker instance, and before Android N the limit never applies. For
     * example, with five timestamps, the first at 20000 ms and now at 45000 ms, 25000 is below
     * 30000, so it returns true.
     */
    final synchronized boolean isTooFrequent() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return false;
        }
        List<Long> timestamps = this.scanApi.getTimestamps();
        // Fewer than five recorded starts never counts as too frequent.
        if (timestamps.size() < 5) {
            return false;
        }
        return SystemClock.elapsedRealtime() - timestamps.get(0).longValue() < MIN_SCAN_INTERVAL_MS;
    }
}
