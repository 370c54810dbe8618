/*
 * Carries everything onLoginResult needs besides the token: the manager, entry status code, user
 * center, result callback and activity. These are captured at create time and forwarded together
 * with the token each time the stream emits one.
 */
package com.meituan.passport;

import android.app.Activity;

import rx.functions.Action1;

/**
 * Hands the token that ended a lock dialog to SessionManager.onLoginResult.
 */
public final class LoginResultAction implements Action1<String> {
    private final SessionManager sessionManager;
    private final int entryStatusCode;
    private final UserCenter userCenter;
    private final SessionManager.ResultCallback callback;
    /**
     * The activity stays referenced for as long as this action is, for example while a
     * subscription holds it.
     */
    private final Activity activity;

    private LoginResultAction(SessionManager sessionManager, int entryStatusCode, UserCenter userCenter, SessionManager.ResultCallback callback, Activity activity) {
        this.sessionManager = sessionManager;
        this.entryStatusCode = entryStatusCode;
        this.userCenter = userCenter;
        this.callback = callback;
        this.activity = activity;
    }

    public static Action1<String> create(SessionManager sessionManager, int entryStatusCode, UserCenter userCenter, SessionManager.ResultCallback callback, Activity activity) {
        return new LoginResultAction(sessionManager, entryStatusCode, userCenter, callback, activity);
    }

    @Override
    public void call(String token) {
        SessionManager.onLoginResult(sessionManager, entryStatusCode, userCenter, callback, activity, token);
    }
}
