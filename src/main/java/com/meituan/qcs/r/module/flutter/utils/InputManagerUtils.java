/*
 * Works around InputMethodManager keeping references to views by reading its internal view fields
 * through reflection. Any field whose view resolves to the given context is cleared. Huawei and
 * Honor devices get one extra field checked. Separately, the class answers whether a route name
 * belongs to a fixed set of routes.
 */
package com.meituan.qcs.r.module.flutter.utils;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class InputManagerUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The routes for which isSoftInputAdjustResizeRoute returns true. The list cannot be modified,
     * and List.contains matches names exactly and case-sensitively.
     */
    private static final List<String> sSoftInputAdjustResizeRoutes = Collections.unmodifiableList(
            Arrays.asList("historyOrderDetail",
                    "waybillInTripOrderDetail",
                    "ConfirmWaybillVC"));

    public static void fixHwInputMethodManagerLeak(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = InputManagerUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "c6356a1e70d4c8c66028234a8c233496",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "c6356a1e70d4c8c66028234a8c233496");
            return;
        }
        if (context == null) {
            return;
        }
        // InputMethodManager field names that may hold a View. A name missing on a given Android
        // build throws inside the try below, which skips just that name and moves on.
        List<String> list = new ArrayList();
        list.add("mCurRootView");
        list.add("mServedView");
        list.add("mNextServedView");

        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null) {
            return;
        }

        // The brand check ignores case, so "Huawei" or "honor" also match. mLastSrvView is only
        // tried on these two brands.
        if (Build.BRAND.equalsIgnoreCase("HUAWEI") || Build.BRAND.equalsIgnoreCase("HONOR")) {
            list.add("mLastSrvView");
        }

        for (int i = 0; i < list.size(); i++) {
            String viewName = list.get(i);
            try {
                // getDeclaredField looks only at the runtime class itself, so a field declared in
                // a superclass is not found and that name is skipped.
                Field field = inputMethodManager.getClass().getDeclaredField(viewName);
                if (field != null) {
                    if (!field.isAccessible()) {
                        field.setAccessible(true);
                    }
                    Object object = field.get(inputMethodManager);
                    if (object != null && object instanceof View) {
                        View oldView = (View) object;
                        Context oldContext = getContext(oldView);
                        // This compares object identity. A field is nulled only when the view's
                        // resolved context is the very object passed in, so views of other windows
                        // stay referenced. For a view inside a DecorContext, getContext first maps
                        // it to the owning window's context, which is what makes the match
                        // possible.
                        if (oldContext == context) {
                            field.set(inputMethodManager, null);
                        }
                    }
                }
            } catch (Throwable throwable) {}

        }
    }

    /**
     * Resolves the context a view really belongs to. For a DecorContext it reads the mPhoneWindow
     * field and calls getContext on that window, and otherwise it uses view.getContext(). Any
     * reflection failure prints the stack trace and returns null, which never equals the non-null
     * context the caller compares against.
     */
    private static Context getContext(View view) {
        Object[] args = {view};
        ChangeQuickRedirect redirect = InputManagerUtils.changeQuickRedirect;
        Context context = null;
        if (PatchProxy.isSupport(args, null, redirect, true, "6f060f43aa6435f0c763ffb8a9c59f91",
                4611686018427387904L)) {
            return (Context) PatchProxy.accessDispatch(args, null, redirect, true,
                    "6f060f43aa6435f0c763ffb8a9c59f91");
        }
        try {
            // The class name is matched by substring, so any context class whose name contains
            // this text takes the reflective path.
            if (view.getContext().getClass().getName().contains("com.android.internal.policy.DecorContext")) {
                Field mPhoneWindowField = view.getContext().getClass().getDeclaredField("mPhoneWindow");
                mPhoneWindowField.setAccessible(true);
                Object mPhoneWindow = mPhoneWindowField.get(view.getContext());
                context = (Context) mPhoneWindow.getClass().getMethod("getContext").invoke(mPhoneWindow);
            } else {
                context = view.getContext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return context;
    }

    public static boolean isSoftInputAdjustResizeRoute(String route) {
        Object[] args = {route};
        ChangeQuickRedirect redirect = InputManagerUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "3b2e07c8e2973fa81ccc69088d79d55a",
                4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, null, redirect, true,
                    "3b2e07c8e2973fa81ccc69088d79d55a");
        }
        // A null route returns false, because the list contains no null entry.
        return sSoftInputAdjustResizeRoutes.contains(route);
    }

}
