package com.meituan.passport.oauthlogin.jsbridge;

import android.support.v4.app.FragmentActivity;

import com.meituan.passport.clickaction.ValueSource;
import com.meituan.passport.oauthlogin.model.OAuthLoginModel;

/**
 * Bridge call that binds the Wechat account the user authorizes to the logged-in passport account.
 * The page gets {"bind": "succeed"} or the backend's error.
 */
public class WechatBindJSHandler extends WechatBaseJSHandler {
    @Override
    public void doOAuthSuccess(FragmentActivity activity, OAuthLoginModel model) {
        super.doOAuthSuccess(activity, model);
        ValueSource<String> code = ValueSource.of(WechatBindParamProvider.create(model));
        bindAccount(activity, model, code);
    }

    /** The bind parameter taken from an authorization: its code. */
    public static Object getBindCode(OAuthLoginModel model) {
        return model == null ? null : model.code;
    }
}
