/*
 * Adapts a lock-dialog failure to an RxJava Action1. The private constructor means instances come
 * only from create, which captures the user center and result callback. Both are forwarded with
 * the throwable when the stream errors.
 */
package com.meituan.passport;

import rx.functions.Action1;

/**
 * Hands the error that ended a lock dialog to SessionManager.onLoginError.
 */
public final class LoginErrorAction implements Action1<Throwable> {
    private final UserCenter userCenter;
    private final SessionManager.ResultCallback callback;

    private LoginErrorAction(UserCenter userCenter, SessionManager.ResultCallback callback) {
        this.userCenter = userCenter;
        this.callback = callback;
    }

    /**
     * Each call builds a new instance, so every subscription keeps its own callback.
     */
    public static Action1<Throwable> create(UserCenter userCenter, SessionManager.ResultCallback callback) {
        return new LoginErrorAction(userCenter, callback);
    }

    @Override
    public void call(Throwable throwable) {
        SessionManager.onLoginError(userCenter, callback, throwable);
    }
}
