/*
 * Sends identity-verification results to SkyEyeReporter under business "biz_passport" and event
 * "identify_verification". A success call forwards the caller's context map unchanged. A failure
 * call builds its own map from the exception's code, message and type, then picks a sub-event by
 * code.
 */
package com.meituan.passport.exception.skyeyemonitor.module;

import com.meituan.passport.exception.ApiException;
import com.sankuai.meituan.skyeye.library.core.SkyEyeReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * 二次放号身份校验结果上报
 */
public final class IdentifyVerificationModule implements LoginMonitorModule {
    @Override
    public final String getEventName() {
        return "identify_verification";
    }

    @Override
    public final String getBizName() {
        return "biz_passport";
    }

    public final void reportSuccess(Map<String, Object> context) {
        SkyEyeReporter.report(getBizName(), getEventName(), "identify_verification_success", context);
    }

    public final void reportFailure(ApiException e) {
        // A null exception is dropped here, so nothing is reported for it.
        if (e == null) {
            return;
        }
        Map<String, Object> errorMetics = new HashMap<>();
        if (e != null) {
            errorMetics.put("code", e.code);
            errorMetics.put("message", e.getMessage());
            errorMetics.put("type", e.type);
        }
        // Codes 101202, 101203 and 101211 go to the "identify_verification_moneycheck" sub-event;
        // any other code, say 500, falls to "identify_verification_failed".
        if (e.code == 101202 || e.code == 101203 || e.code == 101211) {
            SkyEyeReporter.reportWithMessage(getBizName(), getEventName(), "identify_verification_moneycheck", "二次放号资产校验", errorMetics);
        } else {
            SkyEyeReporter.reportWithMessage(getBizName(), getEventName(), "identify_verification_failed", "二次放号失败", errorMetics);
        }
    }
}
