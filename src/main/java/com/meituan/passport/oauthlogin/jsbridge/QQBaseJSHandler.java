package com.meituan.passport.oauthlogin.jsbridge;

/**
 * Base of the QQ bridge calls (body in OAuthBaseJSHandler): exec() asks QQ for an
 * authorization and hands it to doOAuthSuccess, or reports doOAuthFail.
 */
public abstract class QQBaseJSHandler extends OAuthBaseJSHandler {
    public static final String TYPE = "qq";

    public QQBaseJSHandler() {
        super(TYPE, "QQ");
    }
}
