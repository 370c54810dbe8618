/*
 * Reports outcomes to SkyEye under event "new_share_login" in business "biz_passport". The
 * success, backend-error and risk-rejection calls each forward the caller's context map to their
 * own sub-event. The catch-all call builds its map from an ApiException instead.
 */
package com.meituan.passport.exception.skyeyemonitor.module;

import com.meituan.passport.exception.ApiException;
import com.sankuai.meituan.skyeye.library.core.SkyEyeReporter;

import java.util.HashMap;
import java.util.Map;

public final class NewShareLoginModule implements LoginMonitorModule {
    @Override
    public final String getEventName() {
        return "new_share_login";
    }

    @Override
    public final String getBizName() {
        return "biz_passport";
    }

    public final void reportSuccess(Map<String, Object> context) {
        SkyEyeReporter.report(getBizName(), getEventName(), "new_share_login_success", context);
    }

    public final void reportPassportException(Map<String, Object> context) {
        SkyEyeReporter.reportWithMessage(getBizName(), getEventName(), "new_share_login_passport_exception", "后台返回错误", context);
    }

    public final void reportRiskRejection(Map<String, Object> context) {
        SkyEyeReporter.reportWithMessage(getBizName(), getEventName(), "new_share_login_risk_rejection", "风控拒绝", context);
    }

    /**
     * A null exception still produces a "new_share_login_other" report, just with an empty map.
     */
    public final void reportOtherException(ApiException e) {
        Map<String, Object> context = new HashMap<>();
        if (e != null) {
            context.put("code", e.code);
            context.put("message", e.getMessage());
            context.put("type", e.type);
            // "data" holds the exception's whole string form alongside the separate code, message
            // and type fields.
            context.put("data", e.toString());
        }
        SkyEyeReporter.reportWithMessage(getBizName(), getEventName(), "new_share_login_other", "其它异常", context);
    }

}
