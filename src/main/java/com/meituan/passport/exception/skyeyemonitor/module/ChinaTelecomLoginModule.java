/*
 * Reports China Telecom login outcomes under bizPassport and event chinatelecomLogin, with one
 * sub-event per method. The success and passport-exception methods forward a map built by the
 * caller. Token failure builds its own map from an int code and an optional description. The
 * catch-all flattens an ApiException and skips null. Each method lets PatchProxy take the call
 * first.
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

public final class ChinaTelecomLoginModule implements LoginMonitorModule {
    /**
     * Read by every PatchProxy guard in this class.
     */
    public static ChangeQuickRedirect patchRedirect;

    @NonNull
    @Override
    public String getBizName() {
        return SkyeyeConstants.bizPassport;
    }

    @NonNull
    @Override
    public String getEventName() {
        return SkyeyeConstants.chinatelecomLogin;
    }

    /**
     * Sends sub-event chinatelecom_login_success through report, with no message text.
     */
    public void reportSuccess(@Nullable final Map<String, Object> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, patchRedirect, false, "be90149ed2f11568f2a2c472e75101dc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{map}, this, patchRedirect, false, "be90149ed2f11568f2a2c472e75101dc");
            return;
        }

        com.sankuai.meituan.skyeye.library.core.SkyEyeReporter.report(
                SkyeyeConstants.bizPassport,
                SkyeyeConstants.chinatelecomLogin,
                "chinatelecom_login_success",
                map
        );
    }

    /**
     * Token failure: code is boxed to an Integer in the map and descMsg may be null, and no type
     * key is added.
     */
    public void reportTokenFailure(int code, @Nullable String descMsg) {
        if (PatchProxy.isSupport(new Object[]{code, descMsg}, this, patchRedirect, false, "0fc11abef26fa4466d4d40cf5c004948", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{code, descMsg}, this, patchRedirect, false, "0fc11abef26fa4466d4d40cf5c004948");
            return;
        }

        // Example: code 5 with descMsg "timeout" gives {code=5, message=timeout}, reported under
        // chinatelecom_login_get_token_failed.
        final Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("message", descMsg);

        com.sankuai.meituan.skyeye.library.core.SkyEyeReporter.reportWithMessage(
                SkyeyeConstants.bizPassport,
                SkyeyeConstants.chinatelecomLogin,
                "chinatelecom_login_get_token_failed",
                "\u83b7\u53d6 token \u5931\u8d25",
                map
        );
    }

    /**
     * Forwards the caller's map under chinatelecom_login_passport_exception; its message string
     * differs from the one in the China Mobile module.
     */
    public void reportPassportException(@Nullable final Map<String, Object> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, patchRedirect, false, "c2729a17271a452ae0fbc514414add4f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{map}, this, patchRedirect, false, "c2729a17271a452ae0fbc514414add4f");
            return;
        }

        com.sankuai.meituan.skyeye.library.core.SkyEyeReporter.reportWithMessage(
                SkyeyeConstants.bizPassport,
                SkyeyeConstants.chinatelecomLogin,
                "chinatelecom_login_passport_exception",
                "401~405\u9519\u8bef",
                map
        );
    }

    /**
     * Catch-all: returns without reporting on null, otherwise sends code, message and type under
     * chinatelecom_login_other.
     */
    public void reportOtherException(@Nullable final ApiException exception) {
        if (PatchProxy.isSupport(new Object[]{exception}, this, patchRedirect, false, "e98e24406e81f9fc2590f1d3f781e27a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{exception}, this, patchRedirect, false, "e98e24406e81f9fc2590f1d3f781e27a");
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
                SkyeyeConstants.chinatelecomLogin,
                "chinatelecom_login_other",
                "\u5176\u5b83\u5f02\u5e38",
                map
        );
    }
}
