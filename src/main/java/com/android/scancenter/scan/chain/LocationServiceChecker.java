/*
 * Chain step that, from Android N on, requires location services to be on before scanning. When
 * they are off it reports a stopped state and a BleGPSDisableError and ends the chain.
 */
package com.android.scancenter.scan.chain;

import android.content.Context;
import android.location.LocationManager;
import android.os.Build;
import android.support.annotation.NonNull;

import com.android.scancenter.scan.exception.BleGPSDisableError;

public final class LocationServiceChecker implements ScanChainStep {
    @Override // com.android.scancenter.scan.chain.ScanChainStep
    public final boolean check(@NonNull ScanChainStep.ChainContext chainContext) {
        boolean locationEnabled;
        Context context = chainContext.getContext();
        // Releases before N skip the check and continue.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return chainContext.proceed();
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            // From P on, the single system location switch is read. Before P, either the GPS or
            // the network provider being on is enough.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                locationEnabled = locationManager.isLocationEnabled();
            } else {
                locationEnabled = locationManager.isProviderEnabled("gps") || locationManager.isProviderEnabled("network");
            }
        } else {
            // If no LocationManager is available, location is assumed to be on rather than
            // blocking the scan.
            locationEnabled = true;
        }
        if (locationEnabled) {
            return chainContext.proceed();
        }
        chainContext.getCallback().onScanStateChanged(false);
        chainContext.getCallback().onScanError(new BleGPSDisableError());
        return false;
    }
}
