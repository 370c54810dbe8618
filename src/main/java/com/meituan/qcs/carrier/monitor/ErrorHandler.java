package com.meituan.qcs.carrier.monitor;

import android.util.Log;

import com.meituan.qcs.carrier.CarrierLogger;

/**
 * Logs a failure of the carrier's own reporting.
 */
public final class ErrorHandler {
    private ErrorHandler() {
    }

    public static void handle(Throwable throwable) {
        CarrierLogger.log("carrier", "error", Log.getStackTraceString(throwable));
    }
}
