package com.meituan.qcs.module.popview;

/**
 * Told when the floating view is tapped.
 */
public interface FloatClickListener {
    void onClick(FloatingView floatingView);
}
