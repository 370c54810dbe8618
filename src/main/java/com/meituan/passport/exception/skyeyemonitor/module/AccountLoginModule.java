/*
 * Reports the outcomes of an account-and-password login to SkyEyeReporter, always under business
 * key bizPassport and event accountLogin, with each method giving its own sub-event string.
 * Success goes through report with no message text. Every failure method uses reportWithMessage
 * with a fixed message string. Methods that take an ApiException return silently on null and
 * otherwise flatten it into a code, message and type map. Methods that take a map pass it on
 * unchanged, null included, and each method lets PatchProxy take the call first.
 */
package com.meituan.passport.exception.skyeyemonitor.module;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.passport.exception.ApiException;
import com.meituan.passport.exception.skyeyemonitor.SkyeyeConstants;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * 账密登录监控上报
 */
public final class AccountLoginModule implements LoginMonitorModule {
    /**
     * Read by every PatchProxy guard in this class to decide whether a method body is replaced.
     */
    public static ChangeQuickRedirect patchRedirect;

    @NonNull
    @Override
    public String getBizName() {
        // Same value as the first argument of each report call below, so getBizName matches what
        // is actually sent.
        return SkyeyeConstants.bizPassport;
    }

    @NonNull
    @Override
    public String getEventName() {
        return SkyeyeConstants.accountLogin;
    }

    /**
     * Sends sub-event account_login_success and forwards the map as given, which may be null.
     */
    public void reportSuccess(@Nullable final Map<String, Object> map) {
        // When a redirect is supported, accessDispatch runs instead and the return skips the
        // report.
        if (PatchProxy.isSupport(new Object[]{map}, this, patchRedirect, false, "4fe945cd5be375d6a8f4c356861823d5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{map}, this, patchRedirect, false, "4fe945cd5be375d6a8f4c356861823d5");
            return;
        }

        com.sankuai.meituan.skyeye.library.core.SkyEyeReporter.report(
                SkyeyeConstants.bizPassport,
                SkyeyeConstants.accountLogin,
                "account_login_success",
                map
        );


    }

    /**
     * Wrong-password result: a fixed escaped message string is sent along with a map built from
     * the exception.
     */
    public void reportPasswordWrong(@Nullable final ApiException exception) {
        if (PatchProxy.isSupport(new Object[]{exception}, this, patchRedirect, false, "5e11c876f4de909385a170365d8f9b20", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{exception}, this, patchRedirect, false, "5e11c876f4de909385a170365d8f9b20");
            return;
        }

        // Nothing is reported for a null exception, so a caller without an exception object
        // produces no event.
        if (null == exception) {
            return;
        }

        // code and type are read from the exception's fields and message from getMessage; HashMap
        // accepts null values, so a null message is stored as null instead of being dropped.
        final Map<String, Object> map = new HashMap<>();
        map.put("code", exception.code);
        map.put("message", exception.getMessage());
        map.put("type", exception.type);

        com.sankuai.meituan.skyeye.library.core.SkyEyeReporter.reportWithMessage(
                SkyeyeConstants.bizPassport,
                SkyeyeConstants.accountLogin,
                "account_login_password_wrong",
                "\u8d26\u53f7\u5bc6\u7801\u9519\u8bef",
                map
        );
    }

    /**
     * Takes a map built by the caller instead of an ApiException, so the caller picks its keys,
     * and the map is reported without any null check.
     */
    public void reportRiskRejection(@Nullable final Map<String, Object> map) {
        if (PatchProxy.isSupport(
                new Object[]{map},
                this,
                patchRedirect,
                false,
                "a52376dfd28d9c1b09b0561b109ad8ff",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{map}, this, patchRedirect, false, "a52376dfd28d9c1b09b0561b109ad8ff");
            return;
        }

        com.sankuai.meituan.skyeye.library.core.SkyEyeReporter.reportWithMessage(
                SkyeyeConstants.bizPassport,
                SkyeyeConstants.accountLogin,
                "account_login_risk_rejection",
                "\u98ce\u63a7\u62d2\u7edd",
                map
        );
    }

    /**
     * Follows the same map-forwarding pattern as reportRiskRejection, under sub-event
     * account_login_passport_exception.
     */
    public void reportPassportException(@Nullable final Map<String, Object> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, patchRedirect, false, "a871e7844f2eed1361eaa6ea77d2826d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{map}, this, patchRedirect, false, "a871e7844f2eed1361eaa6ea77d2826d");
            return;
        }

        com.sankuai.meituan.skyeye.library.core.SkyEyeReporter.reportWithMessage(
                SkyeyeConstants.bizPassport,
                SkyeyeConstants.accountLogin,
                "account_login_passport_exception",
                "\u540e\u53f0\u8fd4\u56de\u9519\u8bef",
                map
        );
    }

    /**
     * Catch-all for other failures: builds the same three-key map as reportPasswordWrong but
     * reports it under account_login_other.
     */
    public void reportOtherException(@Nullable final ApiException exception) {
        if (PatchProxy.isSupport(
                new Object[]{exception},
                this,
                patchRedirect,
                false,
                "4530919aa74234bd1b803b952e93c02c",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{exception}, this, patchRedirect, false, "4530919aa74234bd1b803b952e93c02c");
            return;
        }

        if (null == exception) {
            return;
        }

        final Map<String, Object> map = new HashMap<>();
        map.put("code", exception.code);
        map.put("message", exception.getMessage());
        map.put("type", exception.type);

        com.sankuai.meituan.skyeye.library.core.SkyEyeReporter.reportWithMessage(
                SkyeyeConstants.bizPassport,
                SkyeyeConstants.accountLogin,
                "account_login_other",
                "\u5176\u5b83\u5f02\u5e38",
                map
        );
    }
}
