/*
 * Maps an integer IM SDK version type to two checks: isTypeOne is true only for 1 and isTypeTwo
 * only for 2, so any other value fails both.
 */
package com.meituan.qcs.r.module.im.inner.utils;

import com.meituan.robust.ChangeQuickRedirect;

public final class IMSdkUtils {
    public static ChangeQuickRedirect redirector;
    public static final String TAG = "IM-IMSdkUtils";

    public static boolean isTypeTwo(int imSdkVersionType) {
        return imSdkVersionType == 2;
    }

    public static boolean isTypeOne(int imSdkVersionType) {
        return imSdkVersionType == 1;
    }
}
