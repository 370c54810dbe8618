package com.android.scancenter.scan.exception;

/** Bluetooth is off; enabled tells the adapter state seen, cause what failed if anything. */
public final class BleDisableScanError extends Exception {
    public final boolean enabled;

    public BleDisableScanError(boolean enabled, Throwable cause) {
        super("bluetooth disabled", cause);
        this.enabled = enabled;
    }
}
