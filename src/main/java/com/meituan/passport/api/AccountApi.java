package com.meituan.passport.api;

import com.meituan.passport.pojo.User;

import rx.Observable;

/**
 * Account calls of the passport backend used by the login flows.
 */
public interface AccountApi {
    /** Completes a third-party login held for a Yoda verification, with its response code. */
    Observable<User> confirmOAuthLogin(String userName, String ticket, String token, String responseCode);
}
