package com.meituan.android.common.fingerprint.utils;

/** One device or app attribute of the fingerprint; get() reads its current value. */
public interface InfoProvider {
    Object get();
}
