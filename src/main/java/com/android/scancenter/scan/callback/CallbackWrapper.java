/*
 * Wraps another ScanCallback and forwards onDeviceCached, onBatchResult, onScanStateChanged and
 * onScanError to it on the caller's thread, adding nothing of its own. onDeviceFound is swallowed,
 * and getDelegate returns the wrapped instance so callers can reach it.
 */
package com.android.scancenter.scan.callback;

import android.support.annotation.NonNull;

import com.android.scancenter.scan.data.BleDevice;

import java.util.List;

@Deprecated
public final class CallbackWrapper implements ScanCallback {
    @NonNull
    private final ScanCallback delegate;
    @NonNull
    private final String tag;

    public CallbackWrapper(@NonNull ScanCallback scanCallback, @NonNull String tag) {
        this.delegate = scanCallback;
        this.tag = tag;
    }

    @Override
    // com.android.scancenter.scan.callback.ScanCallback
    public final void onDeviceCached(@NonNull BleDevice bleDevice) {
        // No thread switch happens here, so the delegate runs on whatever thread called the
        // wrapper.
        this.delegate.onDeviceCached(bleDevice);
    }

    /**
     * The body is empty, so device-found events stop at the wrapper and the delegate never sees
     * them.
     */
    @Override
    // com.android.scancenter.scan.callback.ScanCallback
    public final void onDeviceFound(@NonNull BleDevice bleDevice) {
    }

    @Override
    // com.android.scancenter.scan.callback.ScanCallback
    public final void onBatchResult(List<BleDevice> list) {
        this.delegate.onBatchResult(list);
    }

    @Override
    // com.android.scancenter.scan.callback.ScanCallback
    public final void onScanStateChanged(boolean scanning) {
        this.delegate.onScanStateChanged(scanning);
    }

    @Override
    // com.android.scancenter.scan.callback.ScanCallback
    public final void onScanError(Exception exc) {
        this.delegate.onScanError(exc);
    }

    /**
     * This is the same instance passed to the constructor, and it cannot be replaced because the
     * field is final.
     */
    @NonNull
    public final ScanCallback getDelegate() {
        return this.delegate;
    }
}
