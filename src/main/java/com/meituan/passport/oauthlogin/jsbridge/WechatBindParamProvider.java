/*
 * Turns an OAuth login model into a LoginParamSource, so the WeChat bind parameter is computed by
 * WechatBindJSHandler.getBindCode only when getParam runs, not at construction.
 */
package com.meituan.passport.oauthlogin.jsbridge;

import com.meituan.passport.clickaction.LoginParamSource;
import com.meituan.passport.oauthlogin.model.OAuthLoginModel;

public final class WechatBindParamProvider implements LoginParamSource {
    /**
     * The same model instance is passed to getBindCode on every getParam call.
     */
    private final OAuthLoginModel model;

    public WechatBindParamProvider(OAuthLoginModel model) {
        this.model = model;
    }

    public static LoginParamSource create(OAuthLoginModel model) {
        return new WechatBindParamProvider(model);
    }

    // Delegates to the lambda body of WechatBindJSHandler.doOAuthSuccess.
    @Override
    public Object getParam() {
        return WechatBindJSHandler.getBindCode(model);
    }
}
