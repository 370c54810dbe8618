/*
 * Maps each EnlargedStrategy constant's ordinal to a fixed case number from 1 to 4, so a switch
 * can branch on stable numbers rather than ordinals that move if the enum is reordered.
 */
package com.tencent.map.navi.car;

import com.tencent.map.engine.NavAttachedPoint;

/**
 * NavAttachedPoint.EnlargedStrategy 枚举的 switch 映射表。
 */
public class EnlargedStrategySwitchMap {
    /**
     * Sized to the enum's constant count; slots not set below stay 0. Each assignment has its own
     * try, so a constant absent at runtime (NoSuchFieldError) leaves only its slot at 0.
     */
    static final int[] $SwitchMap$com$tencent$map$engine$NavAttachedPoint$EnlargedStrategy = new int[NavAttachedPoint.EnlargedStrategy.values().length];

    static {
        try {
            $SwitchMap$com$tencent$map$engine$NavAttachedPoint$EnlargedStrategy[NavAttachedPoint.EnlargedStrategy.INTERSECTION_ENLARGED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tencent$map$engine$NavAttachedPoint$EnlargedStrategy[NavAttachedPoint.EnlargedStrategy.CURVE_ENLARGED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tencent$map$engine$NavAttachedPoint$EnlargedStrategy[NavAttachedPoint.EnlargedStrategy.TRAFFICJAM_ENLARGED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$tencent$map$engine$NavAttachedPoint$EnlargedStrategy[NavAttachedPoint.EnlargedStrategy.NORMALROUTE_ENLARGED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
