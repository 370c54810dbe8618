/*
 * Static helpers that pass toast requests on to ToastUtil. A resource id is first turned into text
 * through the given context. The call then goes through showToast and showToastWithDuration, which
 * hands the message on, while showMessage calls ToastUtil.showWithDuration directly. Every method
 * starts the same way: when PatchProxy.isSupport accepts the arguments for patchRedirect,
 * accessDispatch runs instead and the normal body is skipped.
 */
package com.meituan.banma.base.common.utils;

import android.content.Context;
import android.support.annotation.StringRes;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ToastUtils {

    /**
     * Redirect shared by all four methods as the one they pass to PatchProxy.
     */
    public static ChangeQuickRedirect patchRedirect;

    public static void showToast(Context context, String message, boolean isLong) {
        // The flag travels in the argument array as byte 1 for long and 0 for short.
        Object[] objArr = {context, message, isLong ? (byte) 1 : (byte) 0};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "4ecc3f97699e4e34cc5028a1c7c37b00", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "4ecc3f97699e4e34cc5028a1c7c37b00");
        } else {
            // Passes 0 as the duration, so both entry points end in the same ToastUtil call.
            showToastWithDuration(context, message, isLong, 0);
        }
    }

    // The duration argument is not used; the toast is always shown with duration 0.
    public static void showToastWithDuration(Context context, String message, boolean isLong, int duration) {
        Object[] objArr = {context, message, isLong ? (byte) 1 : (byte) 0, 0};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "2c3bd35dbbf6263e2272a5ba5ee19fee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "2c3bd35dbbf6263e2272a5ba5ee19fee");
        } else {
            // The flag is inverted here: isLong true becomes false in ToastUtil's second argument,
            // and the reverse.
            ToastUtil.showToast(message, !isLong, 0);
        }
    }

    public static void showToastRes(Context context, @StringRes int resId, boolean isLong) {
        Object[] objArr = {context, Integer.valueOf(resId), isLong ? (byte) 1 : (byte) 0};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "05d6230386cb3a8b3543f6642ec77a6c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "05d6230386cb3a8b3543f6642ec77a6c");
        } else {
            // The text is looked up through context before delegating, so context must be non-null
            // here even though showToastWithDuration does not forward it.
            showToast(context, context.getString(resId), isLong);
        }
    }

    public static void showMessage(String message) {
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "792c7fff699d64199e4c0b30ab583260", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "792c7fff699d64199e4c0b30ab583260");
        } else {
            ToastUtil.showWithDuration(message, false);
        }
    }
}
