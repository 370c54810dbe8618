/*
 * Converts dp values to pixels and reads the screen size in pixels from display metrics; the
 * no-argument height reads the shared AppContext's metrics rather than a passed context.
 */
package com.meituan.qcs.r.module.toolkit;

import android.content.Context;
import android.util.DisplayMetrics;

/** Screen size and dp conversions. */
public final class DisplayUtils {

    public static int dp2px(Context context, float dp) {
        // Rounds to the nearest pixel: 10dp at density 1.5 gives 15, and 0.5dp at density 1.5
        // gives 0.75, which rounds to 1.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Height of the app context's screen. */
    public static int getScreenHeight() {
        DisplayMetrics metrics = AppContext.context.getResources().getDisplayMetrics();
        return metrics.heightPixels;
    }
}
