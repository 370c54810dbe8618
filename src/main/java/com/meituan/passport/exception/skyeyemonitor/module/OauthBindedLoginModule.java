package com.meituan.passport.exception.skyeyemonitor.module;

import com.meituan.passport.exception.ApiException;
import com.sankuai.meituan.skyeye.library.core.SkyEyeReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * 授权绑定式登录 result report, shaped like the other login monitor modules.
 */
public final class OauthBindedLoginModule implements LoginMonitorModule {
    @Override
    public final String getEventName() {
        return "oauth_login_binded";
    }

    @Override
    public final String getBizName() {
        return "biz_passport";
    }

    public final void reportSuccess(Map<String, Object> context) {
        SkyEyeReporter.report(getBizName(), getEventName(), "oauth_login_binded_success", context);
    }

    public final void reportFailure(ApiException e) {
        Map<String, Object> errorMetrics = new HashMap<>();
        if (e != null) {
            errorMetrics.put("code", e.code);
            errorMetrics.put("message", e.getMessage());
            errorMetrics.put("type", e.type);
        }
        SkyEyeReporter.reportWithMessage(getBizName(), getEventName(), "oauth_login_binded_failed", "失败", errorMetrics);
    }
}
