package com.android.scancenter.scan.exception;

/** The requested scan mode cannot run on this device. */
public final class BleIllegalTypeError extends Exception {
    public BleIllegalTypeError(String message) {
        super(message);
    }
}
