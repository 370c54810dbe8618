package com.meituan.qcs.preconditions;

import com.meituan.qcs.logger.QcsLogger;

/** Writes each failed check to the app log under the checked class's name. */
public class DefaultFailureHandler implements FailureListener {
    @Override
    public void onFailure(Class targetClass, String message, String detail) {
        String tag = targetClass == null ? "Preconditions" : targetClass.getSimpleName();
        QcsLogger.error(tag, "precondition failed: " + message + (detail == null ? "" : ", " + detail));
    }
}
