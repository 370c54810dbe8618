/*
 * Null-tolerant string checks: a null counts as empty, and two null strings compare as equal.
 */
package com.sankuai.xm.base.util;

/** String helpers of the IM SDK. */
public final class StringUtil {
    private StringUtil() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
