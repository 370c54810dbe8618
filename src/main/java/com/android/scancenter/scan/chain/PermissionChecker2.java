/*
 * Chain step that continues only when PackageManager reports both the BLUETOOTH and
 * BLUETOOTH_ADMIN permissions granted to the app's own package. Otherwise it raises
 * BlePermissionException and returns false. Unlike the other checkers, it does not report a
 * scanning-state change before the error. hasBluetoothPermissions evaluates the same condition,
 * but check computes it inline.
 */
package com.android.scancenter.scan.chain;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

import com.android.scancenter.scan.exception.BlePermissionException;

public final class PermissionChecker2 implements ScanChainStep {
    @SuppressLint({"UseCheckPermission"})
    @Override
    public final boolean check(@NonNull ScanChainStep.ChainContext chainContext) {
        Context context = chainContext.getContext();
        // PackageManager.checkPermission checks what the named package was granted, not the
        // calling process.
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        // A null PackageManager counts as not granted.
        boolean granted = packageManager != null && packageManager.checkPermission("android.permission.BLUETOOTH", packageName) == PackageManager.PERMISSION_GRANTED && packageManager.checkPermission("android.permission.BLUETOOTH_ADMIN", packageName) == PackageManager.PERMISSION_GRANTED;
        if (granted) {
            // The result of the remaining steps is passed on here
            return chainContext.proceed();
        }
        // Only the error is reported here; onScanStateChanged is not called on this path.
        chainContext.getCallback().onScanError(new BlePermissionException());
        return false;
    }

    /**
     * Gives the same answer as the inline test in check: true only when PackageManager is present
     * and both permissions are granted.
     */
    private boolean hasBluetoothPermissions(@NonNull ScanChainStep.ChainContext chainContext) {
        boolean granted;
        Context context = chainContext.getContext();
        PackageManager packageManager = context.getPackageManager();
        String packageName = context.getPackageName();
        if (packageManager != null) {
            if (packageManager.checkPermission("android.permission.BLUETOOTH", packageName) == PackageManager.PERMISSION_GRANTED && packageManager.checkPermission("android.permission.BLUETOOTH_ADMIN", packageName) == PackageManager.PERMISSION_GRANTED) {
                granted = true;
                return granted;
            }
        }
        granted = false;
        return granted;
    }
}
