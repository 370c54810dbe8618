/*
 * Serves login state queries and actions. logout2 asks the server to log out when the driver is
 * logged in, and resets local driver state once the call emits. kickOut hands off to the shared
 * kick-out processor, and the remaining getters read the login type and the password flag from the
 * passport user center. Network access goes through the ApiClient singleton captured at
 * construction.
 */
package com.meituan.qcs.r.module.login.impl;

import com.meituan.passport.UserCenter;
import com.meituan.passport.pojo.User;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.module.login.api.baseservice.ILoginService;
import com.meituan.qcs.r.module.login.network.api.IAuthService;
import com.meituan.qcs.r.module.login.passport.util.KickOutProcessor;
import com.meituan.qcs.r.module.network.ApiClient;
import com.meituan.qcs.r.module.toolkit.AppContext;
import com.meituan.qcs.driver.user.DriverManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LoginServiceImpl implements ILoginService {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "LoginServiceImpl";

    public LoginServiceImpl() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "732c22d1bab2a3750dc6cfd12fa3922f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "732c22d1bab2a3750dc6cfd12fa3922f");
            return;
        }
        // When a patch takes over the constructor, this assignment is skipped and networkClient
        // stays null unless the patch sets it.
        networkClient = ApiClient.getInstance();
    }

    /**
     * Only logout2 uses it, to build the IAuthService proxy.
     */
    private ApiClient networkClient;

    @Override
    public final rx.Observable<Object> logout2() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "d874f4ddfe851f70ed0b2b7131c1352c", 4611686018427387904L)) {
            return (rx.Observable) PatchProxy.accessDispatch(args, this, redirect, false, "d874f4ddfe851f70ed0b2b7131c1352c");
        }
        // When already logged out, this returns at once with one placeholder item and no network
        // call, and local state is not reset.
        if (!DriverManager.getInstance().getDriver().isLogin()) {
            QcsLogger.i(TAG, "process logout but is already logout");
            return rx.Observable.just(new Object());
        }
        QcsLogger.i(TAG, "real process logout");
        // The request runs on the IO scheduler and results come back on the Android main thread,
        // which is where the reset below runs.
        return networkClient.create(IAuthService.class).logout().subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(new rx.functions.Action1<Object>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public final void call(final Object o) {
                Object[] args = {o};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(args, this, redirect, false, "bfbb32c566a4b4f4761a99bd98b96bec", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(args, this, redirect, false, "bfbb32c566a4b4f4761a99bd98b96bec");
                    return;
                }
                QcsLogger.i(TAG, "call logout and success");
                // The reset only happens on an emitted item; an error skips doOnNext and leaves
                // the driver state as it was.
                DriverManager.getInstance().reset();
            }
        });


    }

    @Override
    public final void kickOut() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "40df03054c2a179c8a5f3099301bacf6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "40df03054c2a179c8a5f3099301bacf6");
            return;
        }
        // There are no local checks here; whatever KickOutProcessor does is the whole effect.
        KickOutProcessor.processKickOut();
    }

    @Override
    public final String getLoginType2() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "ce08da752f751d0cd63deca3e3f4f05e", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, false, "ce08da752f751d0cd63deca3e3f4f05e");
        }
        // The user center's login type is turned into text with String.valueOf.
        return String.valueOf(UserCenter.getInstance(AppContext.context).getLoginType());
    }

    @Override
    public final int getHasPassword() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "0fbdbc93718464fafa5fa5efcfa8824c", 4611686018427387904L)) {
            return (Integer) PatchProxy.accessDispatch(args, this, redirect, false, "0fbdbc93718464fafa5fa5efcfa8824c");
        }
        // Returns 0 and logs an error when no passport user exists; otherwise it returns the
        // user's hasPassword value unchanged.
        User user = UserCenter.getInstance(AppContext.context).getUser();
        if (user == null) {
            QcsLogger.e("LoginServiceImpl", "hasPassword user is null");
            return 0;
        } else {
            return user.hasPassword;
        }
    }
}
