/*
 * Single callback that ListenerTimer and TaggedTimer invoke on each tick.
 */
package com.meituan.banma.base.common.timer;

public interface TimerListener {
    void onTick();
}
