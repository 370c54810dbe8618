package com.meituan.passport.exception.skyeyemonitor.module;

import com.meituan.passport.exception.ApiException;
import com.sankuai.meituan.skyeye.library.core.SkyEyeReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * 账号身份二次校验 result report, shaped like the other login monitor modules.
 */
public final class SecondVerificationModule implements LoginMonitorModule {
    @Override
    public final String getEventName() {
        return "second_verification";
    }

    @Override
    public final String getBizName() {
        return "biz_passport";
    }

    public final void reportSuccess(Map<String, Object> context) {
        SkyEyeReporter.report(getBizName(), getEventName(), "second_verification_success", context);
    }

    public final void reportFailure(ApiException e) {
        Map<String, Object> errorMetrics = new HashMap<>();
        if (e != null) {
            errorMetrics.put("code", e.code);
            errorMetrics.put("message", e.getMessage());
            errorMetrics.put("type", e.type);
        }
        SkyEyeReporter.reportWithMessage(getBizName(), getEventName(), "second_verification_failed", "失败", errorMetrics);
    }
}
