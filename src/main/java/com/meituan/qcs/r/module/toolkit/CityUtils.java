package com.meituan.qcs.r.module.toolkit;

import android.text.TextUtils;

/** Lenient number parsing for typed-in values and city keys. */
public final class CityUtils {

    /** The number in the text, or 0 when the text is empty or no number. */
    public static double parseDouble(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0.0d;
        }
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0.0d;
        }
    }

    public static int parseInt(String text) {
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** An animated height value ("12" or "12.5") as whole pixels. */
    public static int parseHeight(String text) {
        return (int) parseDouble(text);
    }

    /** A stable id for a city name; 0 for none. */
    public static int toCityId(String cityName) {
        return TextUtils.isEmpty(cityName) ? 0 : cityName.trim().hashCode();
    }

    /** A stable number for a city key; 0 for none. */
    public static long toCityHash(String cityKey) {
        return TextUtils.isEmpty(cityKey) ? 0L : (cityKey.hashCode() & 0xffffffffL);
    }
}
