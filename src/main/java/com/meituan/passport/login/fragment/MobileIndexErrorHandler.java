/*
 * Error handler for MobileIndexFragment requests. Every non-null ApiException is reported to
 * LoginStatistics with its code, and a fresh error with code 101012 is written into the fragment's
 * tipsView. create wraps the fragment, and handleError reads the fragment's activity and tipsView.
 */
package com.meituan.passport.login.fragment;

import android.graphics.Color;

import com.meituan.passport.converter.ErrorHandler;
import com.meituan.passport.exception.ApiException;
import com.meituan.passport.utils.LoginStatistics;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class MobileIndexErrorHandler implements ErrorHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final MobileIndexFragment fragment;

    public MobileIndexErrorHandler(MobileIndexFragment fragment) {
        this.fragment = fragment;
    }

    public static ErrorHandler create(MobileIndexFragment fragment) {
        Object[] args = new Object[] {fragment};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, (Object)null, redirect, true, "62b0017fd4af9b042859e310ed2f3773", 4611686018427387904L)) {
            return (ErrorHandler)PatchProxy.accessDispatch(args, (Object)null, redirect, true, "62b0017fd4af9b042859e310ed2f3773");
        } else {
            return new MobileIndexErrorHandler(fragment);
        }
    }

    @Override
    public boolean handleError(ApiException exception, boolean cache) {
        // The cache flag travels in the argument array as byte 1 or 0 rather than as a Boolean.
        Object[] args = new Object[]{exception, cache ? (byte)1 : 0};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "7048645d1a3b76fb7057c31df1850a93", 4611686018427387904L)) {
            return (Boolean)PatchProxy.accessDispatch(args, this, redirect, false, "7048645d1a3b76fb7057c31df1850a93");
        } else {
            MobileIndexFragment fragment = this.fragment;
            Object[] fragmentArgs = new Object[]{exception, cache ? (byte)1 : 0};
            // A second hook, keyed on MobileIndexFragment.changeQuickRedirect, is also consulted,
            // so a redirect registered on the fragment class can replace this handling too.
            ChangeQuickRedirect fragmentRedirect = MobileIndexFragment.changeQuickRedirect;
            if (PatchProxy.isSupport(fragmentArgs, fragment, fragmentRedirect, false, "a4b608a56e0683ea2a8559d8d1d98bf7", 4611686018427387904L)) {
                return (Boolean)PatchProxy.accessDispatch(fragmentArgs, fragment, fragmentRedirect, false, "a4b608a56e0683ea2a8559d8d1d98bf7");
            }
            if (exception != null) {
                LoginStatistics.getInstance().reportError(fragment.getActivity(), 0, exception.code);
            }
            // error 101012 is shown in red in the tips view instead of the default handling
            if (!cache && exception != null && exception.code == 101012) {
                fragment.tipsView.setEnabled(true);
                fragment.tipsView.setText(exception.getMessage());
                fragment.tipsView.setTextColor(Color.parseColor("#F63F3F"));
                // This is the only path that returns false; every other input, including a null
                // exception, returns true.
                return false;
            }
            return true;
        }
    }
}
