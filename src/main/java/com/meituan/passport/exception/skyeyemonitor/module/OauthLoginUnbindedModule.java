/*
 * Reports three outcomes to SkyEye under event "oauth_login_unbinded". Success and risk rejection
 * forward the caller's context map. Any other failure is described by a map built from an
 * ApiException.
 */
package com.meituan.passport.exception.skyeyemonitor.module;

import com.meituan.passport.exception.ApiException;
import com.sankuai.meituan.skyeye.library.core.SkyEyeReporter;

import java.util.HashMap;
import java.util.Map;

public final class OauthLoginUnbindedModule implements LoginMonitorModule {
    @Override
    public final String getEventName() {
        return "oauth_login_unbinded";
    }

    @Override
    public final String getBizName() {
        return "biz_passport";
    }

    public final void reportSuccess(Map<String, Object> context) {
        SkyEyeReporter.report(getBizName(), getEventName(), "oauth_login_unbinded_success", context);
    }

    public final void reportRiskRejection(Map<String, Object> context) {
        SkyEyeReporter.reportWithMessage(getBizName(), getEventName(), "oauth_login_unbinded_risk_rejection", "风控拒绝", context);
    }

    /**
     * The map carries code, message and type; if the exception is null the "other" report is still
     * sent, only with an empty map.
     */
    public final void reportOtherException(ApiException e) {
        Map<String, Object> context = new HashMap<>();
        if (e != null) {
            context.put("code", e.code);
            context.put("message", e.getMessage());
            context.put("type", e.type);
        }
        SkyEyeReporter.reportWithMessage(getBizName(), getEventName(), "oauth_login_unbinded_other", "其它异常", context);
    }
}
