package com.meituan.passport.exception.skyeyemonitor.module;

/**
 * 授权绑定式登录 result report, shaped like the other login monitor modules (body in ResultReportModule).
 */
public final class OauthBindedLoginModule extends ResultReportModule {
    @Override
    public final String getEventName() {
        return "oauth_login_binded";
    }
}
