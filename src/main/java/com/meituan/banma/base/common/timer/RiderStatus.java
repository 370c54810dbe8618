package com.meituan.banma.base.common.timer;

/** Tells the timers whether the rider is active; ticks are only delivered while it is. */
public interface RiderStatus {
    boolean isActive();
}
