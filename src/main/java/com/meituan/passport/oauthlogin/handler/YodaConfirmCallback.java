/*
 * Wraps a verification result handler as an Rx Action1: when a value arrives, it is cast to String
 * and passed, with six values captured at construction, to the static
 * OauthLoginFlow.onYodaConfirmed. Instances come from create, and every field is final, so each
 * run forwards the same context.
 */
package com.meituan.passport.oauthlogin.handler;

import android.support.v4.app.FragmentActivity;

import com.meituan.passport.api.AccountApi;
import com.meituan.passport.pojo.YodaConfirmData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class YodaConfirmCallback implements rx.functions.Action1 {
    /**
     * Read by PatchProxy.isSupport in create and call; when that returns true, accessDispatch runs
     * in place of the code below.
     */
    public static ChangeQuickRedirect quickRedirect;

    private final OauthLoginFlow loginPresenter;
    private final AccountApi accountApi;
    private final String userName;
    private final YodaConfirmData confirmData;
    private final String token;
    private final FragmentActivity activity;

    public YodaConfirmCallback(OauthLoginFlow loginPresenter, AccountApi accountApi, String userName, YodaConfirmData confirmData, String token, FragmentActivity activity) {
        this.loginPresenter = loginPresenter;
        this.accountApi = accountApi;
        this.userName = userName;
        this.confirmData = confirmData;
        this.token = token;
        this.activity = activity;
    }

    public static rx.functions.Action1 create(OauthLoginFlow loginPresenter, AccountApi accountApi, String userName, YodaConfirmData confirmData, String token, FragmentActivity activity) {
        Object[] objArr = {loginPresenter, accountApi, userName, confirmData, token, activity};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        // The null target and true flag mark a static method; the array keeps the constructor's
        // parameter order.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "09237900311b5c32762481820970b2c9", 4611686018427387904L) ? (rx.functions.Action1) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "09237900311b5c32762481820970b2c9") : new YodaConfirmCallback(loginPresenter, accountApi, userName, confirmData, token, activity);
    }

    @Override // rx.functions.Action1
    public final void call(Object yodaResult) {
        Object[] objArr = {yodaResult};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8e78b44929ec62564a8189d33cd89a04", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8e78b44929ec62564a8189d33cd89a04");
        } else {
            // An emitted value that is not a String throws ClassCastException here; null passes
            // the cast unchanged.
            OauthLoginFlow.onYodaConfirmed(this.loginPresenter, this.accountApi, this.userName, this.confirmData, this.token, this.activity, (String) yodaResult);
        }
    }
}
