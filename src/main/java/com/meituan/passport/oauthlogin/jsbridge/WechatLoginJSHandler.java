package com.meituan.passport.oauthlogin.jsbridge;

import android.support.v4.app.FragmentActivity;

import com.meituan.passport.UserCenter;
import com.meituan.passport.clickaction.OAuthClickAction;
import com.meituan.passport.oauthlogin.model.OAuthLoginModel;
import com.meituan.passport.oauthlogin.service.OAuthLoginService;
import com.meituan.passport.pojo.User;
import com.meituan.passport.pojo.request.OAuthRequest;

/**
 * Bridge call that logs in with the WeChat account the user authorizes, like QQLoginJSHandler:
 * the page gets the user id, or the backend's error.
 */
public class WechatLoginJSHandler extends WechatBaseJSHandler {
    @Override
    public void doOAuthSuccess(FragmentActivity activity, OAuthLoginModel model) {
        super.doOAuthSuccess(activity, model);
        OAuthLoginService service = new OAuthLoginService();
        service.setActivity(activity);
        service.resultCallback = WechatLoginCallback.create(this);
        service.exceptionHandler = (exception, isNetError) -> {
            jsCallbackError(exception.code, exception.getMessage());
            return true;
        };
        service.setRequest(new OAuthRequest(OAuthClickAction.fromModel(model)));
        service.start();
    }

    /** Stores the logged-in user (login type 300, third party) and tells the page its id. */
    public static void onLoginSuccess(WechatLoginJSHandler handler, User user) {
        if (user == null || handler.jsHost() == null || handler.jsHost().j() == null) {
            return;
        }
        UserCenter.getInstance(handler.jsHost().j()).loginSuccess(user, 300);
        handler.doJsStatusCallback("succeed, userid: ", user.id);
    }
}
