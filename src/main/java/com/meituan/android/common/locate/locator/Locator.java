package com.meituan.android.common.locate.locator;

/** A source of fixes that can be started and stopped. */
public interface Locator {
    /** Starts locating; returns 1 once started. */
    int start();

    void stop();
}
