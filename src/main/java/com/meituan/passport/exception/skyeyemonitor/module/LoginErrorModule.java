/*
 * Turns a login error code into a SkyEye report under event "login_error", passing the caller's
 * context map along untouched.
 */
package com.meituan.passport.exception.skyeyemonitor.module;

import com.sankuai.meituan.skyeye.library.core.SkyEyeReporter;

import java.util.Map;

public final class LoginErrorModule implements LoginMonitorModule {
    public static com.meituan.robust.ChangeQuickRedirect patchRedirect;

    @Override
    public final String getEventName() {
        return "login_error";
    }

    @Override
    public final String getBizName() {
        return "biz_passport";
    }

    /**
     * Each handled code becomes its own sub-event, "login_error_" plus the number, so code 403
     * reports "login_error_403".
     */
    public final void reportLoginError(int code, Map<String, Object> context) {
        // Only 401 through 405 are handled and there is no default branch, so a code such as 400
        // or 500 reports nothing.
        switch (code) {
            case 401:
                SkyEyeReporter.report(getBizName(), getEventName(), "login_error_401", context);
                break;
            case 402:
                SkyEyeReporter.report(getBizName(), getEventName(), "login_error_402", context);
                break;
            case 403:
                SkyEyeReporter.report(getBizName(), getEventName(), "login_error_403", context);
                break;
            case 404:
                SkyEyeReporter.report(getBizName(), getEventName(), "login_error_404", context);
                break;
            case 405:
                SkyEyeReporter.report(getBizName(), getEventName(), "login_error_405", context);
                break;
        }
    }
}
