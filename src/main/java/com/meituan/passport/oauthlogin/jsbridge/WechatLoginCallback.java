/*
 * Adapts a WechatLoginJSHandler into a ResultCallback<User>, so the logged-in user and the handler
 * that began the request go together to the handler's static onLoginSuccess.
 */
package com.meituan.passport.oauthlogin.jsbridge;

import com.meituan.passport.converter.ResultCallback;
import com.meituan.passport.pojo.User;

public final class WechatLoginCallback implements ResultCallback<User> {
    private final WechatLoginJSHandler handler;

    public WechatLoginCallback(WechatLoginJSHandler handler) {
        this.handler = handler;
    }

    /**
     * Each call builds a new wrapper around the given handler.
     */
    public static ResultCallback<User> create(WechatLoginJSHandler handler) {
        return new WechatLoginCallback(handler);
    }

    // Delegates to the lambda body of WechatLoginJSHandler.doOAuthSuccess.
    @Override
    public void onResult(User user) {
        WechatLoginJSHandler.onLoginSuccess(handler, user);
    }
}
