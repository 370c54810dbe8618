/*
 * Chain step that continues when fine-location permission is held, or always before Android M,
 * where runtime permissions do not exist. Otherwise it reports scanning off and a
 * BleLocationPermissionError and stops with false.
 */
package com.android.scancenter.scan.chain;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;

import com.android.scancenter.scan.exception.BleLocationPermissionError;

public final class LocationPermissionChecker implements ScanChainStep {
    @Override // com.android.scancenter.scan.chain.ScanChainStep
    public final boolean check(@NonNull ScanChainStep.ChainContext chainContext) {
        boolean granted;
        Context context = chainContext.getContext();
        // checkCallingOrSelfPermission also accepts a grant held by a calling process during IPC.
        // On M or later, a null context counts as not granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || (context != null && context.checkCallingOrSelfPermission("android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED)) {
            granted = true;
        } else {
            granted = false;
        }
        if (granted) {
            return chainContext.proceed();
        }
        chainContext.getCallback().onScanStateChanged(false);
        chainContext.getCallback().onScanError(new BleLocationPermissionError());
        return false;
    }
}
