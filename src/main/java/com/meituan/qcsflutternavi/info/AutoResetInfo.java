package com.meituan.qcsflutternavi.info;

/** Whether the view goes back to 3D after an overview, and after how long (ms). */
public final class AutoResetInfo {
    public boolean enabled;
    public long delayMillis;

    @Override
    public String toString() {
        return "enabled: " + enabled + ", delayMillis: " + delayMillis;
    }
}
