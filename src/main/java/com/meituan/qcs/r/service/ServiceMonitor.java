/*
 * Logs the on-road service's creation and destruction, with the time it stayed alive in
 * milliseconds.
 */
package com.meituan.qcs.r.service;

import android.app.Service;
import android.os.SystemClock;

import com.meituan.qcs.carrier.CarrierLogger;

/**
 * Logs how long the on-road service stayed alive.
 */
public final class ServiceMonitor implements OnRoadService.ServiceLifecycleListener {
    private long createdAt;

    @Override
    public void onServiceCreate(Service service) {
        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes, so
        // alive_ms is the real span; for example, create at 5000 and destroy at 65000 give 60000.
        createdAt = SystemClock.elapsedRealtime();
        CarrierLogger.log("qcs_r", "onRoadService", "monitor create");
    }

    @Override
    public void onServiceDestroy(Service service) {
        CarrierLogger.log("qcs_r", "onRoadService", "monitor destroy alive_ms:" + (SystemClock.elapsedRealtime() - createdAt));
    }
}
