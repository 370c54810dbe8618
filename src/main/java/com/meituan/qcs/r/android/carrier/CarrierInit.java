/*
 * Passes the application context, rather than the caller's, to the carrier daily reporter
 * singleton so its counter reports start.
 */
package com.meituan.qcs.r.android.carrier;

import android.content.Context;

import com.meituan.qcs.carrier.monitor.CarrierDailyReporter;

/**
 * Starts the carrier's daily counter reports.
 */
public final class CarrierInit {
    private CarrierInit() {
    }

    public static void init(Context context) {
        CarrierDailyReporter.getInstance().init(context.getApplicationContext());
    }
}
