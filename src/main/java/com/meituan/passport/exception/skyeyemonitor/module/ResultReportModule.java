package com.meituan.passport.exception.skyeyemonitor.module;

import com.meituan.passport.exception.ApiException;
import com.sankuai.meituan.skyeye.library.core.SkyEyeReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * Shared body of the login monitor modules that report one result: "<event>_success" with the
 * caller's context, or "<event>_failed" with the ApiException's code, message and type.
 */
public abstract class ResultReportModule implements LoginMonitorModule {
    @Override
    public final String getBizName() {
        return "biz_passport";
    }

    public final void reportSuccess(Map<String, Object> context) {
        SkyEyeReporter.report(getBizName(), getEventName(), getEventName() + "_success", context);
    }

    public final void reportFailure(ApiException e) {
        Map<String, Object> errorMetrics = new HashMap<>();
        if (e != null) {
            errorMetrics.put("code", e.code);
            errorMetrics.put("message", e.getMessage());
            errorMetrics.put("type", e.type);
        }
        SkyEyeReporter.reportWithMessage(getBizName(), getEventName(), getEventName() + "_failed", "失败", errorMetrics);
    }
}
