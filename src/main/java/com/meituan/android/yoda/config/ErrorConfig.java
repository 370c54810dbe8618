package com.meituan.android.yoda.config;

import com.meituan.android.yoda.retrofit.Error;

/**
 * Classifies verification errors.
 */
public final class ErrorConfig {
    /** Code of an error raised on this side because the network failed. */
    public static final int NETWORK_ERROR = -1;
    /** The verification has expired or was closed; retrying cannot help. */
    public static final int EXPIRED = 121004;

    private ErrorConfig() {
    }

    public static boolean isTerminalError(int code) {
        return code == EXPIRED;
    }

    public static boolean isNetworkError(Error error) {
        return error != null && error.code == NETWORK_ERROR;
    }
}
