package com.meituan.qcs.uicomponents.util;

import android.content.Context;

/** Converts density-independent sizes to pixels of the current screen. */
public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
