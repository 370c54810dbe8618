/*
 * Adapts a QQLoginJSHandler into a ResultCallback<User>, so a finished login is passed with the
 * handler that started it to the handler's static onUserLogin.
 */
package com.meituan.passport.oauthlogin.jsbridge;

import com.meituan.passport.converter.ResultCallback;
import com.meituan.passport.pojo.User;

public final class QQLoginCallback implements ResultCallback<User> {

    private final QQLoginJSHandler handler;

    public QQLoginCallback(QQLoginJSHandler handler) {
        this.handler = handler;
    }

    /**
     * Each call builds a new wrapper around the given handler.
     */
    public static ResultCallback<User> create(QQLoginJSHandler handler) {
        return new QQLoginCallback(handler);
    }

    // Delegates to the lambda body of QQLoginJSHandler.doOAuthSuccess.
    @Override
    public void onResult(User user) {
        QQLoginJSHandler.onUserLogin(handler, user);
    }
}
