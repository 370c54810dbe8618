/*
 * On Huawei devices, clears the input method manager's last-served-view field by reflection when
 * that view belongs to the given context, so the manager no longer references it.
 * fixHwInputMethodManagerLeak reads the field and resolves the view's context through getContext.
 * It sets the field to null only when that context is the same object as the caller's. Any
 * reflection failure is printed and otherwise ignored.
 */
package com.meituan.qcs.r.module.login.passport.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;
import java.util.Locale;

public class InputMethodManagerUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void fixHwInputMethodManagerLeak(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "ef998ae3d69c6a3028a668c4add91c30", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "ef998ae3d69c6a3028a668c4add91c30");
        } else if (!TextUtils.isEmpty(Build.MANUFACTURER) && "huawei".equals(Build.MANUFACTURER.toLowerCase(Locale.ROOT)) && context != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                try {
                    // Clear the last served view when it still holds on to this context
                    Field lastServedViewField = inputMethodManager.getClass().getDeclaredField("mLastSrvView");
                    // The accessibility flag is changed only if the field is not already
                    // accessible.
                    if (!lastServedViewField.isAccessible()) {
                        lastServedViewField.setAccessible(true);
                    }
                    Object lastServedView = lastServedViewField.get(inputMethodManager);
                    // This is an identity comparison. A view whose resolved context is another
                    // activity is left in place, and a null from getContext never matches a
                    // non-null context.
                    if (lastServedView != null && (lastServedView instanceof View) && (getContext((View) lastServedView) == context)) {
                        lastServedViewField.set(inputMethodManager, null);
                    }
                } catch (Throwable th) {
                    th.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the context a view really belongs to. For a DecorContext it reads that context's
     * mPhoneWindow field and invokes getContext on the window by reflection. Otherwise it returns
     * the view's own context, and any exception yields null.
     */
    private static Context getContext(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "1cf47f49a8fe5b3341316655783e83ce", 4611686018427387904L)) {
            return (Context) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "1cf47f49a8fe5b3341316655783e83ce");
        }
        try {
            // The class is matched by a substring of its name, not by a class reference.
            if (view.getContext().getClass().getName().contains("com.android.internal.policy.DecorContext")) {
                Field phoneWindowField = view.getContext().getClass().getDeclaredField("mPhoneWindow");
                phoneWindowField.setAccessible(true);
                Object phoneWindow = phoneWindowField.get(view.getContext());
                return (Context) phoneWindow.getClass().getMethod("getContext", new Class[0]).invoke(phoneWindow, new Object[0]);
            }
            return view.getContext();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
