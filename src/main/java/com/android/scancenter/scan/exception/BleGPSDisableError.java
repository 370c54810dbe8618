package com.android.scancenter.scan.exception;

/** The location service is off (needed to scan from API 24). */
public final class BleGPSDisableError extends Exception {
    public BleGPSDisableError() {
        super("location service disabled");
    }
}
