package com.android.scancenter.scan.exception;

/** Five scans were started within 30 s; elapsed is the time since the oldest of them. */
public final class BleScanTooFrequentException extends Exception {
    public final long elapsed;

    public BleScanTooFrequentException(long elapsed) {
        super("scan started 5 times within " + elapsed + " ms");
        this.elapsed = elapsed;
    }
}
