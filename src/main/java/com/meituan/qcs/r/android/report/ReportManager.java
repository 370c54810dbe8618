package com.meituan.qcs.r.android.report;

import com.meituan.qcs.carrier.CarrierLogger;

/**
 * Reports app events as (path, code) pairs to the carrier report stream.
 */
public final class ReportManager {
    private static final ReportManager INSTANCE = new ReportManager();
    static final String PATH_SPLASH_START = "qcs/r/splash/start";

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public void report(String path, int code) {
        CarrierLogger.report("report", path, "code:" + code);
    }

    public static void reportSplashStart() {
        getInstance().report(PATH_SPLASH_START, 200);
    }
}
