package com.meituan.passport.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.sankuai.meituan.android.ui.widget.CustomToast;

/**
 * Passport toasts.
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    /** Null when there is no activity or nothing to say. */
    public static CustomToast createToast(Activity activity, String message) {
        if (activity == null || TextUtils.isEmpty(message)) {
            return null;
        }
        return new CustomToast(activity, message);
    }
}
