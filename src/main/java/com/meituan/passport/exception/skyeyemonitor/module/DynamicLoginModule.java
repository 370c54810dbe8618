package com.meituan.passport.exception.skyeyemonitor.module;

/**
 * 动态码登录 result report, shaped like the other login monitor modules (body in ResultReportModule).
 */
public final class DynamicLoginModule extends ResultReportModule {
    @Override
    public final String getEventName() {
        return "dynamic_login";
    }
}
