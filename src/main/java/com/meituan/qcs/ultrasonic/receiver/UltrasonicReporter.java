/*
 * Static helpers that read the current time from TimeProvider and send the receiver's values and
 * errors to CarrierLogger under the "ultrasonic" category.
 */
package com.meituan.qcs.ultrasonic.receiver;

import com.meituan.android.time.TimeProvider;
import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.robust.ChangeQuickRedirect;

/** Reports of the ultrasonic receiver to the carrier stream. */
public final class UltrasonicReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    private UltrasonicReporter() {
    }

    public static long currentTime() {
        return TimeProvider.now();
    }

    /**
     * The value goes out as its decimal string under the caller's key.
     */
    public static void report(String key, long value) {
        CarrierLogger.report("ultrasonic", key, String.valueOf(value));
    }

    /**
     * Every error uses the key "error"; the message carries the detail.
     */
    public static void reportError(String message) {
        CarrierLogger.report("ultrasonic", "error", message);
    }
}
