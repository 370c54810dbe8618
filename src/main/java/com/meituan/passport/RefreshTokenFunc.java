/*
 * Step of a token refresh chain: given a string, it issues the refresh call through
 * UserCenterImpl's passportApi and returns the resulting Observable, the shape a flatMap stage
 * takes. create binds one UserCenterImpl and one RefreshRequest. Both are read again on each call,
 * so the token sent is whatever user.token holds at that moment.
 */
package com.meituan.passport;

import com.meituan.passport.pojo.request.RefreshRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import rx.functions.Func1;

/**
 * Maps an incoming string to the rx.Observable returned by passportApi.refeshToken, built from the
 * request params and the user's current token.
 */
public final class RefreshTokenFunc implements Func1<String, rx.Observable> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Source of passportApi and of the current user; user must be non-null when call runs, because
     * its token is read without a check.
     */
    private final UserCenterImpl userCenterImpl;

    /**
     * Supplies the request parameters; getParams is called on every invocation rather than once at
     * creation.
     */
    private final RefreshRequest refreshRequest;

    @Override
    public final rx.Observable call(String reason) {
        Object[] objArr = {reason};
        ChangeQuickRedirect changeQuickRedirect = RefreshTokenFunc.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e3d817fa184531eec7649b9effbf4184", 4611686018427387904L)) {
            return (rx.Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e3d817fa184531eec7649b9effbf4184");
        }
        UserCenterImpl userCenterImpl = this.userCenterImpl;
        RefreshRequest refreshRequest = this.refreshRequest;
        // The reason string also reaches the UserCenterImpl-level patch hook, which can return its
        // own Observable instead of making the call.
        Object[] refreshArgs = {userCenterImpl, refreshRequest, reason};
        ChangeQuickRedirect refreshRedirect = UserCenterImpl.changeQuickRedirect;
        if (PatchProxy.isSupport(refreshArgs, null, refreshRedirect, true, "e91b8d28e0b586f33dfbc2ff07f87f7e", 4611686018427387904L)) {
            return (rx.Observable) PatchProxy.accessDispatch(refreshArgs, null, refreshRedirect, true, "e91b8d28e0b586f33dfbc2ff07f87f7e");
        }
        // user.token is read here at call time, so a token replaced by UpdateTokenAction after
        // create is the one sent.
        return userCenterImpl.passportApi.refeshToken(refreshRequest.getParams(), userCenterImpl.user.token, reason);
    }

    public RefreshTokenFunc(UserCenterImpl userCenterImpl, RefreshRequest refreshRequest) {
        this.userCenterImpl = userCenterImpl;
        this.refreshRequest = refreshRequest;
    }

    /**
     * Factory typed as a raw Func1; each call builds a new instance bound to the given pair.
     */
    public static Func1 create(UserCenterImpl userCenterImpl, RefreshRequest refreshRequest) {
        Object[] objArr = {userCenterImpl, refreshRequest};
        ChangeQuickRedirect changeQuickRedirect = RefreshTokenFunc.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "f5e844bbb0ecc87252339a1c167441d2", 4611686018427387904L)) {
            return (Func1) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "f5e844bbb0ecc87252339a1c167441d2");
        }
        return new RefreshTokenFunc(userCenterImpl, refreshRequest);
    }
}
