package com.meituan.qcs.r.neworder.grab;

import com.meituan.qcs.logger.QcsLogger;

/** Keeps how long the grab pages stayed open, so a page closed abnormally fast can be told apart. */
public final class ExceptionHandler {
    private static final String TAG = "NewOrderExceptionHandler";
    private static final ExceptionHandler INSTANCE = new ExceptionHandler();

    public static ExceptionHandler getInstance() {
        return INSTANCE;
    }

    public void recordDuration(long duration) {
        QcsLogger.info(TAG, "grab page shown for " + duration + " ms");
    }

}
