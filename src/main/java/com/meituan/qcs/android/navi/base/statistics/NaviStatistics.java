/*
 * Sends a named figure to the carrier log under the qcs_navi tag, with the value written as
 * decimal text.
 */
package com.meituan.qcs.android.navi.base.statistics;

import com.meituan.qcs.carrier.CarrierLogger;

/** Reports navigation timing figures. */
public final class NaviStatistics {
    private NaviStatistics() {
    }

    public static void report(String key, int value) {
        CarrierLogger.log("qcs_navi", key, String.valueOf(value));
    }
}
