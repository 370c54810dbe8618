package com.meituan.passport.oauthlogin.jsbridge;

/**
 * Base of the WeChat bridge calls (body in OAuthBaseJSHandler): exec() asks WeChat for an
 * authorization and hands it to doOAuthSuccess, or reports doOAuthFail.
 */
public abstract class WechatBaseJSHandler extends OAuthBaseJSHandler {
    public static final String TYPE = "weixin";

    public WechatBaseJSHandler() {
        super(TYPE, "WeChat");
    }
}
