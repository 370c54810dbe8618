package com.android.scancenter.scan.exception;

/** BLUETOOTH or BLUETOOTH_ADMIN is not granted. */
public final class BlePermissionException extends Exception {
    public BlePermissionException() {
        super("BLUETOOTH or BLUETOOTH_ADMIN permission not granted");
    }
}
