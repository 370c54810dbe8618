package com.meituan.passport.exception.skyeyemonitor.module;

/**
 * 账号身份二次校验 result report, shaped like the other login monitor modules (body in ResultReportModule).
 */
public final class SecondVerificationModule extends ResultReportModule {
    @Override
    public final String getEventName() {
        return "second_verification";
    }
}
