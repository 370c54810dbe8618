package com.android.scancenter.scan.exception;

/** ACCESS_FINE_LOCATION is not granted (needed to scan from API 23). */
public final class BleLocationPermissionError extends Exception {
    public BleLocationPermissionError() {
        super("ACCESS_FINE_LOCATION permission not granted");
    }
}
