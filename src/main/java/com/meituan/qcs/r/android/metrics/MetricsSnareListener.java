/*
 * A shared listener turns each exception notice into one carrier report of kind metrics/exception.
 * The report text looks like "thread:main crash:true java:false".
 */
package com.meituan.qcs.r.android.metrics;

import com.meituan.qcs.carrier.CarrierLogger;
import com.meituan.snare.ExceptionListener;

/**
 * Reports each exception the crash catcher sees to the carrier stream.
 */
public final class MetricsSnareListener implements ExceptionListener {
    private static final MetricsSnareListener INSTANCE = new MetricsSnareListener();

    public static MetricsSnareListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onException(String thread, boolean isCrash, boolean isJavaCrash) {
        CarrierLogger.report("metrics", "exception", "thread:" + thread + " crash:" + isCrash + " java:" + isJavaCrash);
    }
}
