package com.meituan.qcs.preconditions;

/** Receives each failed check of a {@link Preconditions} instance. */
public interface FailureListener {
    void onFailure(Class targetClass, String message, String detail);
}
