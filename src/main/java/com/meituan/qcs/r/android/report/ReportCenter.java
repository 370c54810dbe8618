package com.meituan.qcs.r.android.report;

import com.meituan.qcs.carrier.CarrierLogger;

/**
 * Sends page-view style (pv4) reports: a key, a code and a message, to the carrier report stream.
 */
public final class ReportCenter {
    private static final ReportCenter INSTANCE = new ReportCenter();

    public static ReportCenter getInstance() {
        return INSTANCE;
    }

    public void pv4(String key, int code, String msg) {
        CarrierLogger.report("pv4", key, "code:" + code + " " + msg);
    }
}
