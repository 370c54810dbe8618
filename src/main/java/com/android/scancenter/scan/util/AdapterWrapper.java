/*
 * Wraps a BluetoothAdapter that may be null, so callers can query it without their own null
 * checks. Every query answers false or null when there is no adapter.
 */
package com.android.scancenter.scan.util;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.os.Build;

/** Null-safe access to the device's Bluetooth adapter. */
public final class AdapterWrapper {
    private final BluetoothAdapter adapter;

    public AdapterWrapper(BluetoothAdapter adapter) {
        this.adapter = adapter;
    }

    public BluetoothAdapter getAdapter() {
        return adapter;
    }

    public boolean isEnabled() {
        return adapter != null && adapter.isEnabled();
    }

    public boolean isBatchSupported() {
        // Offloaded batching and the LE scanner both need API 21, so below it the answer is false
        // before the adapter is touched.
        return adapter != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && adapter.isOffloadedScanBatchingSupported();
    }

    public BluetoothLeScanner getLeScanner() {
        return adapter == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? null : adapter.getBluetoothLeScanner();
    }
}
