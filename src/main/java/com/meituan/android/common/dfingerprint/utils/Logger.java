package com.meituan.android.common.dfingerprint.utils;

/** Debug log of the fingerprint SDK. */
public final class Logger {
    private Logger() {
    }

    public static void logD(String message) {
        android.util.Log.d("DFP", message);
    }
}
