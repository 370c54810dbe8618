/*
 * Converts dp to pixels and reads the screen width, height and status-bar height. It uses the app
 * context's resources when EHCore has a context, and the system resources otherwise.
 */
package com.sankuai.ehcore.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.sankuai.ehcore.EHCore;

public final class DisplayUtils {
    private DisplayUtils() {
    }

    private static DisplayMetrics metrics() {
        Context c = EHCore.getAppContext();
        // Falling back to Resources.getSystem() lets calls made before EHCore has a context still
        // return metrics instead of failing.
        return (c != null ? c.getResources() : Resources.getSystem()).getDisplayMetrics();
    }

    /** dp to px. */
    public static int getScaledPx(long dp) {
        // Example: 4 dp at density 2.75 gives 11.0, which rounds to 11 px.
        return Math.round(dp * metrics().density);
    }

    public static int getScreenWidthDp() {
        DisplayMetrics m = metrics();
        // Example: 1080 px wide at density 3.0 gives 360 dp.
        return Math.round(m.widthPixels / m.density);
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int getStatusBarHeight() {
        Context c = EHCore.getAppContext();
        Resources res = c != null ? c.getResources() : Resources.getSystem();
        // Looks up the platform's status_bar_height dimension by name. An id of 0 means the
        // dimension is absent, and the height is then reported as 0.
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
