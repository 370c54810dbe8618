/*
 * Reports password-retrieval results to SkyEye under event "retrieve_password". Success forwards
 * the caller's map. A failure builds a map of the exception's code, message and type and files it
 * either as a password-rule error or as a general failure, chosen by the code.
 */
package com.meituan.passport.exception.skyeyemonitor.module;

import com.meituan.passport.exception.ApiException;
import com.sankuai.meituan.skyeye.library.core.SkyEyeReporter;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码结果上报
 */
public final class RetrievePasswordModule implements LoginMonitorModule {
    //密码设置不合规范的错误码
    public static final int USERSET_ERROR_CODE_1 = 101016;
    public static final int USERSET_ERROR_CODE_2 = 101084;
    @Override
    public final String getEventName() {
        return "retrieve_password";
    }

    @Override
    public final String getBizName() {
        return "biz_passport";
    }

    public final void reportSuccess(Map<String, Object> context) {
        SkyEyeReporter.report(getBizName(), getEventName(), "retrieve_password_success", context);
    }

    public final void reportFailure(ApiException e) {
        // A null exception returns before any map is built, so no report is sent.
        if (e == null) {
            return;
        }
        Map<String, Object> errorMetics = new HashMap<>();
        if (e != null) {
            errorMetics.put("code", e.code);
            errorMetics.put("message", e.getMessage());
            errorMetics.put("type", e.type);
        }

        // Code 101016 or 101084 goes to "retrieve_password_userset_error"; anything else, e.g.
        // 101000, goes to "retrieve_password_failed".
        if (e.code == USERSET_ERROR_CODE_1 || e.code == USERSET_ERROR_CODE_2) {
            SkyEyeReporter.reportWithMessage(getBizName(), getEventName(), "retrieve_password_userset_error", "密码设置不合规范", errorMetics);
        } else {
            SkyEyeReporter.reportWithMessage(getBizName(), getEventName(), "retrieve_password_failed", "找回密码失败", errorMetics);
        }
    }




}
