package com.meituan.passport.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * Resource look-ups that work on every API level.
 */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
