package com.meituan.qcsflutternavi.info;

/** The traffic progress bar: shown or not. */
public final class TrafficProgressBarOptions {
    public boolean visible;

    @Override
    public String toString() {
        return "visible: " + visible;
    }
}
