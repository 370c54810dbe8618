package com.meituan.qcs.r.module.base;

import android.app.Activity;

/** Whether a screen can still show something: not null, not finishing, not destroyed. */
public final class ActivityStateChecker {
    private ActivityStateChecker() {
    }

    public static boolean isInvalid(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static boolean isActivityInvalid(Activity activity) {
        return isInvalid(activity);
    }

    public static boolean isFinishingOrDestroyed(Activity activity) {
        return isInvalid(activity);
    }
}
