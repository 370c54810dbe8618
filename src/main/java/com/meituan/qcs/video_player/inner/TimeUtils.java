/*
 * Static helpers that clamp numbers into a range, render a millisecond duration as a clock string,
 * and scale an int by a float factor. Every method except the two scale ones first asks
 * PatchProxy.isSupport whether changeQuickRedirect takes the call. When it does, the method
 * returns the value from accessDispatch instead of running its own body.
 */
package com.meituan.qcs.video_player.inner;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Formatter;

public final class TimeUtils {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Equals Long.MIN_VALUE + 1. formatTime maps it to zero before calling Math.abs, because abs
     * would give Long.MAX_VALUE here and adding 500 would overflow.
     */
    public static final long TIME_UNSET = -9223372036854775807L;

    public static int clampInt(int value, int min, int max) {
        Object[] params = {Integer.valueOf(value), Integer.valueOf(min), Integer.valueOf(max)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "9e6d7079e1ad1256913b6b935d0deb2d", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(params, null, redirect, true, "9e6d7079e1ad1256913b6b935d0deb2d")).intValue();
        }
        // If min exceeds max, the result is min: clampInt(5, 10, 3) gives max(10, min(5, 3)) = 10.
        return Math.max(min, Math.min(value, max));
    }

    // 下限固定为0，参数min不参与计算
    public static long clampLong(long value, long min, long max) {
        Object[] params = {Long.valueOf(value), 0L, Long.valueOf(max)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "7fd925c8452e7911c97e593557d8c146", 4611686018427387904L)) {
            return ((Long) PatchProxy.accessDispatch(params, null, redirect, true, "7fd925c8452e7911c97e593557d8c146")).longValue();
        }
        return Math.max(0L, Math.min(value, max));
    }

    public static String formatTime(StringBuilder builder, Formatter formatter, long timeMs) {
        String sign;
        Object[] params = {builder, formatter, Long.valueOf(timeMs)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "a815ea93fd710b3eed343e208d625537", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(params, null, redirect, true, "a815ea93fd710b3eed343e208d625537");
        }
        if (timeMs == TIME_UNSET) {
            timeMs = 0;
        }
        if (timeMs < 0) {
            sign = "-";
        } else {
            sign = "";
        }
        // Adding 500 rounds the magnitude half up to whole seconds: 1,499 ms gives 1 s and 1,500
        // ms gives 2 s, while -1,499 ms prints as -00:01.
        long totalSeconds = (Math.abs(timeMs) + 500) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        // formatter.toString() returns its whole destination, so formatter must write into
        // builder. Clearing builder first keeps earlier results out of the returned text.
        builder.setLength(0);
        // Hours appear only when nonzero and are not padded: 3,725,400 ms rounds to 3725 s, which
        // is 1 h, 2 min and 5 s, printed as 1:02:05. By contrast, 65,000 ms prints as 01:05.
        if (hours > 0) {
            return formatter.format("%s%d:%02d:%02d", sign, Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds)).toString();
        }
        return formatter.format("%s%02d:%02d", sign, Long.valueOf(minutes), Long.valueOf(seconds)).toString();
    }

    public static int scaleRound(float scale, int value) {
        // Rounds half up for non-negative products: scale 1.5 and value 3 give 4.5 + 0.5, which
        // the cast turns into 5.
        return (int) (((float) value) * scale + 0.5f);
    }

    public static int scaleDown(float scale, int value) {
        // The cast truncates toward zero, so value 10 with scale 1.5 gives 6. With a zero scale, a
        // positive value becomes infinity, which the cast turns into Integer.MAX_VALUE.
        return (int) (((float) value) / scale);
    }
}
