/*
 * Handles a JS bridge request to update the avatar from WeChat OAuth. exec checks for a host and a
 * logged-in user before running the base OAuth flow, and on success the model's type and code go
 * to CallbackUtils.subscribe. A non-null result is returned to JS as a "userInfo" status callback.
 * A missing login or a thrown error goes through doOAuthFail and reaches JS as an error with code
 * 0.
 */
package com.meituan.passport.oauthlogin.jsbridge;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.passport.DebugConfig;
import com.meituan.passport.UserCenter;
import com.meituan.passport.converter.ResultCallback;
import com.meituan.passport.handler.exception.ExceptionHandler;
import com.meituan.passport.oauthlogin.model.OAuthLoginModel;
import com.meituan.passport.utils.CallbackUtils;

public class WechatUpdateAvatarHandler extends WechatBaseJSHandler {
    /**
     * Set only in the constructor and used as the prefix of debug output.
     */
    private String LOG_TAG;
    public WechatUpdateAvatarHandler() {
        LOG_TAG = "WechatUpdateAvatar";
    }

    @Override
    public void exec() {
        // With no host there is no context for UserCenter, so the call ends without any callback
        // to JS.
        if (jsHost() == null) {
            return;
        }
        UserCenter userCenter = UserCenter.getInstance(jsHost().i());
        if (userCenter != null && userCenter.isLogin()) {
            super.exec();
        } else {
            if (DebugConfig.isDebug()) System.out.println(LOG_TAG + "userCenter == null || !userCenter.isLogin()");
            doOAuthFail("请登录");
        }
    }

    @Override
    public void doOAuthSuccess(FragmentActivity activity, OAuthLoginModel model) {
        // A null activity or model ends quietly, with no success or error sent to JS.
        if (activity == null || model == null) {
            return;
        }
        // Sends the OAuth result to update the avatar; the user info goes back to JS as a status callback.
        CallbackUtils.subscribe(new ResultCallback<Object>() {
                                    @Override
                                    public void onResult(Object result) {
                                        // A null result sends nothing back to JS.
                                        if (result == null) {
                                            return;
                                        }
                                        doJsStatusCallback("userInfo", result.toString());
                                    }
                                },
                new ExceptionHandler(null) {
                    @Override
                    public Throwable handle(Throwable e) {
                        if (e != null) {
                            // If the message is null or empty, toString is used instead, so JS
                            // still gets at least the exception's class name.
                            if (TextUtils.isEmpty(e.getMessage())) {
                                doOAuthFail(e.toString());
                            } else {
                                doOAuthFail(e.getMessage());
                            }
                        }
                        return null;
                    }
                }, activity, model.type, model.code);
    }

    @Override
    public void doOAuthFail(String errorMessage) {
        jsCallbackError(0, errorMessage);
    }

    @Override
    public String getSignature() {
        return "YPGK1c7dgTpi2c1BxV6ySiXYq41F5nyRjjVqR1xyYaJ90C3jGPwSfh0oP3g9LzcRWr8PygeOTQHNAe2BBk/dIw==";
    }
}
