package com.meituan.passport.oauthlogin.jsbridge;

import android.support.v4.app.FragmentActivity;

import com.meituan.passport.oauthlogin.model.OAuthLoginModel;

/**
 * Bridge call meituan.getWXAccessToken: hands the page the WeChat authorization (type and code)
 * the user grants, for the page's server to trade for an access token.
 */
public class WechatBaseDataJSHandler extends WechatBaseJSHandler {
    @Override
    public void doOAuthSuccess(FragmentActivity activity, OAuthLoginModel model) {
        super.doOAuthSuccess(activity, model);
        doJsStatusCallback("code", model.code);
    }
}
