package com.meituan.passport.exception.skyeyemonitor.module;

import com.meituan.passport.exception.ApiException;
import com.sankuai.meituan.skyeye.library.core.SkyEyeReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * 动态码登录 result report, shaped like the other login monitor modules.
 */
public final class DynamicLoginModule implements LoginMonitorModule {
    @Override
    public final String getEventName() {
        return "dynamic_login";
    }

    @Override
    public final String getBizName() {
        return "biz_passport";
    }

    public final void reportSuccess(Map<String, Object> context) {
        SkyEyeReporter.report(getBizName(), getEventName(), "dynamic_login_success", context);
    }

    public final void reportFailure(ApiException e) {
        Map<String, Object> errorMetrics = new HashMap<>();
        if (e != null) {
            errorMetrics.put("code", e.code);
            errorMetrics.put("message", e.getMessage());
            errorMetrics.put("type", e.type);
        }
        SkyEyeReporter.reportWithMessage(getBizName(), getEventName(), "dynamic_login_failed", "失败", errorMetrics);
    }
}
