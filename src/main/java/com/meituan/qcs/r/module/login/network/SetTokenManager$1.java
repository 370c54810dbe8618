package com.meituan.qcs.r.module.login.network;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.r.module.network.callback.ApiCallback;
import com.meituan.qcs.r.module.network.exception.ApiException;
import com.meituan.qcs.driver.user.DriverManager;
import com.meituan.qcs.r.user.bean.MtInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Response;

/**
 * Completion handler for one setToken request. It owns the values needed to finish the login once
 * the server answers.
 */
public final class SetTokenManager$1 extends ApiCallback<Response<String>> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final SetTokenManager manager;
    public final long userId;
    public final String token;
    public final String result;

    public SetTokenManager$1(SetTokenManager setTokenManager, long userId, String token, String result) {
        super();
        this.manager = setTokenManager;
        this.userId = userId;
        this.token = token;
        this.result = result;
    }

    @Override
    public final void onResponse(@Nullable Response<String> response) {
        Object[] objArr = {response};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "9e6c56d3544e8be54f348126a462549c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "9e6c56d3544e8be54f348126a462549c");
            return;
        }
        // Logged before the null check, so it also appears when response is null.
        QcsLogger.info(SetTokenManager.TAG, "setToken success");
        // With a null response the driver's stored token is left unchanged, but initDriver below
        // still runs.
        if (response != null) {
            DriverManager.getInstance().getDriver().setToken(response.body());
        }
        com.meituan.qcs.driver.user.DriverProvider instance = DriverManager.getInstance();
        // userId becomes its decimal string by concatenation, e.g. 42 gives "42".
        instance.initDriver(new MtInfo("" + this.userId, this.token, null), true);
        // Emitted only after initDriver, so subscribers react to an already re-initialised driver.
        SetTokenManager.getTokenSubject(this.manager).onNext(this.result);
        // subscriptions is null when the manager's constructor body was skipped.
        if (SetTokenManager.getSubscriptions(this.manager) != null) {
            SetTokenManager.getSubscriptions(this.manager).clear();
        }
    }

    @Override
    public final void onFailed(@NonNull ApiException apiException) {
        Object[] objArr = {apiException};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "96906821f88ff657c453f27679639707", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "96906821f88ff657c453f27679639707");
            return;
        }
        QcsLogger.error(SetTokenManager.TAG, "loginEvent setToken failed " + apiException.toString());
        // The token is cleared to empty before the kick-out runs, so nothing in the meantime sees
        // the rejected token.
        DriverManager.getInstance().getDriver().setToken("");
        // The kick-out is delayed by 1000 ms on the main-looper handler. The failure is never
        // pushed to tokenSubject.
        SetTokenManager.getHandler(this.manager).postDelayed(new SetTokenManager$1$1(this, apiException), 1000);
        if (SetTokenManager.getSubscriptions(this.manager) != null) {
            SetTokenManager.getSubscriptions(this.manager).clear();
        }
    }
}
