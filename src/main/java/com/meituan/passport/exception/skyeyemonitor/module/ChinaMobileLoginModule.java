/*
 * Reports China Mobile login outcomes under bizPassport and event chinamobileLogin, with one
 * sub-event per method. The success and passport-exception methods forward a map built by the
 * caller. Token failure builds its own map from an int code and an optional description. The
 * catch-all flattens an ApiException and skips null. ChinaTelecomLoginModule has the same layout
 * with its own event names, and each method lets PatchProxy take the call first.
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

public final class ChinaMobileLoginModule implements LoginMonitorModule {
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
        return SkyeyeConstants.chinamobileLogin;
    }

    /**
     * Sends sub-event chinamobile_login_success through report, with no message text.
     */
    public void reportSuccess(@Nullable final Map<String, Object> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, patchRedirect, false, "011c3331d01388414ceda83ede01e447", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{map}, this, patchRedirect, false, "011c3331d01388414ceda83ede01e447");
            return;
        }

        com.sankuai.meituan.skyeye.library.core.SkyEyeReporter.report(
                SkyeyeConstants.bizPassport,
                SkyeyeConstants.chinamobileLogin,
                "chinamobile_login_success",
                map
        );
    }

    /**
     * Token failure: code is boxed to an Integer in the map and descMsg may be null, and unlike
     * the ApiException-based methods no type key is added.
     */
    public void reportTokenFailure(int code, @Nullable String descMsg) {
        if (PatchProxy.isSupport(new Object[]{code, descMsg}, this, patchRedirect, false, "09a38aeb6b1ddf8d01f8c7c2d4167a94", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{code, descMsg}, this, patchRedirect, false, "09a38aeb6b1ddf8d01f8c7c2d4167a94");
            return;
        }

        // Example: code 5 with descMsg null gives {code=5, message=null}, and that map is still
        // reported.
        final Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("message", descMsg);

        com.sankuai.meituan.skyeye.library.core.SkyEyeReporter.reportWithMessage(
                SkyeyeConstants.bizPassport,
                SkyeyeConstants.chinamobileLogin,
                "chinamobile_login_get_token_failed",
                "\u83b7\u53d6 token \u5931\u8d25",
                map
        );
    }

    /**
     * Forwards the caller's map under chinamobile_login_passport_exception with a fixed escaped
     * message.
     */
    public void reportPassportException(@Nullable final Map<String, Object> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, patchRedirect, false, "838dd6f6cb23b4c90ff47e8024186c50", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{map}, this, patchRedirect, false, "838dd6f6cb23b4c90ff47e8024186c50");
            return;
        }

        com.sankuai.meituan.skyeye.library.core.SkyEyeReporter.reportWithMessage(
                SkyeyeConstants.bizPassport,
                SkyeyeConstants.chinamobileLogin,
                "chinamobile_login_passport_exception",
                "\u540e\u53f0\u8fd4\u56de\u9519\u8bef",
                map
        );
    }

    /**
     * Catch-all: returns without reporting on null, otherwise sends code, message and type under
     * chinamobile_login_other.
     */
    public void reportOtherException(@Nullable final ApiException exception) {
        if (PatchProxy.isSupport(new Object[]{exception}, this, patchRedirect, false, "9eb62088c084b64134205ec2044e7351", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{exception}, this, patchRedirect, false, "9eb62088c084b64134205ec2044e7351");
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
                SkyeyeConstants.chinamobileLogin,
                "chinamobile_login_other",
                "\u5176\u5b83\u5f02\u5e38",
                map
        );
    }
}
