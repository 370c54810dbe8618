package com.android.scancenter.scan.fliter;

/** A device passed the filters; stop asks the scanner to end this scan after delivering it. */
public final class FilterResult {
    public final boolean stop;

    public FilterResult(boolean stop) {
        this.stop = stop;
    }
}
