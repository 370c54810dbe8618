/*
 * Opens the driver login screen for other modules in several ways: a plain launch, a launch
 * carrying a reason, a web launch carrying a message, or an unstarted Intent for the caller to
 * use. It also tells whether an activity is the login screen. Each call is forwarded to a static
 * method on DriverLoginActivity.
 */
package com.meituan.qcs.r.module.login.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.meituan.qcs.r.module.login.api.baseservice.ILoginRouter;
import com.meituan.qcs.r.module.login.ui.DriverLoginActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 登录跳转实现
 */
public class LoginRouterImpl implements ILoginRouter {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void start(final Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "bd235349336fb9f7c23cc58139c43b05", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "bd235349336fb9f7c23cc58139c43b05");
            return;
        }
        // Plain entry, with no reason or message.
        DriverLoginActivity.launch(context);
    }

    @Override
    public final void startWithReason(final Context context, final String reason) {
        Object[] args = {context, reason};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "b0777dcdfabf0d8893560d14bbbb5f21", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "b0777dcdfabf0d8893560d14bbbb5f21");
            return;
        }
        // The same entry the passport kick-out listener uses to show its message.
        DriverLoginActivity.startLogin(context, reason);
    }

    @Override
    public final void startWithMessage(final Context context, final String message) {
        Object[] args = {context, message};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "c00072a45d2dfbb3eb32b57a8acba980", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "c00072a45d2dfbb3eb32b57a8acba980");
            return;
        }
        // Routes through the web-launch entry, so the message arrives by that path rather than as
        // a reason.
        DriverLoginActivity.launchFromWeb(context, message);
    }

    @NonNull
    @Override
    public final Intent createIntent(final Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "49d1d97256eeaaad41a265817a8c5c5b", 4611686018427387904L)) {
            return (Intent) PatchProxy.accessDispatch(args, this, redirect, false, "49d1d97256eeaaad41a265817a8c5c5b");
        }
        // Returns the Intent without starting it, so the caller can add flags or extras first.
        return DriverLoginActivity.newIntent(context);
    }

    @Override
    public final boolean isLoginActivity(final Activity activity) {
        // Has no patch guard; subclasses of DriverLoginActivity count too, and a null activity
        // gives false.
        return activity instanceof DriverLoginActivity;
    }
}
