/*
 * Static helpers for the yoda screens: converting dp to pixels, reading strings and colors through
 * the process-wide context, showing short toasts, and checking a phone number against its country
 * code.
 */
package com.meituan.android.yoda.util;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.meituan.android.singleton.ContextSingleton;

/**
 * Size, resource and message helpers of the yoda screens.
 */
public final class DensityUtil {
    private static final String VERSION = "1.0.0";

    private DensityUtil() {
    }

    private static Context context() {
        return ContextSingleton.getInstance();
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel for positive values: 10 dp at
        // density 2.75 is 27.5, plus 0.5 is 28.0, so the result is 28.
        return (int) (dp * context().getResources().getDisplayMetrics().density + 0.5f);
    }

    public static String getString(int resId) {
        return context().getString(resId);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(context(), resId);
    }

    public static String getVersion() {
        return VERSION;
    }

    /**
     * Reads the string through the anchor's context rather than the shared one. A null anchor, or
     * empty text, shows nothing.
     */
    public static void showMessage(View anchor, int resId) {
        if (anchor != null) {
            showText(anchor, anchor.getContext().getString(resId));
        }
    }

    public static void showText(View anchor, String text) {
        if (anchor != null && !TextUtils.isEmpty(text)) {
            Toast.makeText(anchor.getContext(), text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(Activity activity, String text) {
        if (activity != null && !TextUtils.isEmpty(text)) {
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A mainland number (country code 86) has 11 digits starting with 1; other countries take
     * 5 to 15 digits.
     */
    public static boolean isValidPhoneNumber(String countryCode, String number) {
        // Null, empty or non-digit input fails first. With country code "86", "13800000000" passes
        // but "23800000000" fails. With "1", any 5 to 15 digits pass. A null country code also
        // takes that rule.
        if (TextUtils.isEmpty(number) || !TextUtils.isDigitsOnly(number)) {
            return false;
        }
        if ("86".equals(countryCode)) {
            return number.length() == 11 && number.charAt(0) == '1';
        }
        return number.length() >= 5 && number.length() <= 15;
    }
}
