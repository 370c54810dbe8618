/*
 * One static helper that returns the given string appended to a constant.
 */
package com.meituan.qcs.r.js.core.tools;

import android.support.annotation.NonNull;

public final class StringUtils2 {

    /**
     * 在字符串前拼接固定前缀
     */
    public static String stringOf(@NonNull String s) {
        return "" + s;
    }
}
