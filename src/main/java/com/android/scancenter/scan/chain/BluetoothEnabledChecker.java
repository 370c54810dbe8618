/*
 * Chain step that continues only when the device has a Bluetooth adapter and it is switched on.
 * Otherwise it reports scanning stopped, raises BleDisableScanError and ends the chain with false.
 */
package com.android.scancenter.scan.chain;

import android.bluetooth.BluetoothAdapter;
import android.support.annotation.NonNull;

import com.android.scancenter.scan.exception.BleDisableScanError;

public final class BluetoothEnabledChecker implements ScanChainStep {
    @Override // com.android.scancenter.scan.chain.ScanChainStep
    public final boolean check(@NonNull ScanChainStep.ChainContext chainContext) {
        if (isBluetoothEnabled()) {
            return chainContext.proceed();
        }
        chainContext.getCallback().onScanStateChanged(false);
        chainContext.getCallback().onScanError(new BleDisableScanError(false, null));
        return false;
    }

    private boolean isBluetoothEnabled() {
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        // A device with no Bluetooth adapter is treated the same as one with Bluetooth switched
        // off.
        if (defaultAdapter == null) {
            return false;
        }
        return defaultAdapter.isEnabled();
    }
}
