/*
 * Turns an OAuth login model into a LoginParamSource, so the bind parameter is computed by
 * QQBindJSHandler.getBindCode only when getParam is called, not when the provider is built.
 */
package com.meituan.passport.oauthlogin.jsbridge;

import com.meituan.passport.clickaction.LoginParamSource;
import com.meituan.passport.oauthlogin.model.OAuthLoginModel;

public final class QQBindParamProvider implements LoginParamSource {

    /**
     * The same model instance is passed to getBindCode on every getParam call.
     */
    private final OAuthLoginModel model;

    public QQBindParamProvider(OAuthLoginModel model) {
        this.model = model;
    }

    public static LoginParamSource create(OAuthLoginModel model) {
        return new QQBindParamProvider(model);
    }

    // Delegates to the lambda body of QQBindJSHandler.doOAuthSuccess.
    @Override
    public Object getParam() {
        return QQBindJSHandler.getBindCode(model);
    }
}
