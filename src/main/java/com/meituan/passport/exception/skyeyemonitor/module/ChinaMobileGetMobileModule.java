/*
 * Reports the result of the get-mobile step of China Mobile login to SkyEyeReporter, under
 * bizPassport and event chinamobileLoginGetMobile. Success uses report with no message text, and
 * failure uses reportWithMessage with a fixed escaped message. Both methods forward the caller's
 * map unchanged, null included, and let PatchProxy take the call first.
 */
package com.meituan.passport.exception.skyeyemonitor.module;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.passport.exception.skyeyemonitor.SkyeyeConstants;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

/**
 * 中移一键登录预取号监控上报
 */
public final class ChinaMobileGetMobileModule implements LoginMonitorModule {
    /**
     * Read by both PatchProxy guards in this class to decide whether a method body is replaced.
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
        return SkyeyeConstants.chinamobileLoginGetMobile;
    }

    /**
     * Sends sub-event chinamobile_login_get_mobile_success with no message text.
     */
    public void reportSuccess(@Nullable final Map<String, Object> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, patchRedirect, false, "db0a031635ae1e0da98716933b34b8a4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{map}, this, patchRedirect, false, "db0a031635ae1e0da98716933b34b8a4");
            return;
        }

        com.sankuai.meituan.skyeye.library.core.SkyEyeReporter.report(
                SkyeyeConstants.bizPassport,
                SkyeyeConstants.chinamobileLoginGetMobile,
                "chinamobile_login_get_mobile_success",
                map
        );
    }

    /**
     * Sends sub-event chinamobile_login_get_mobile_failed; the caller builds the map, so its keys
     * are not fixed here.
     */
    public void reportFailure(@Nullable final Map<String, Object> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, patchRedirect, false, "fefec2b1a46422098482be65fb8c12b9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{map}, this, patchRedirect, false, "fefec2b1a46422098482be65fb8c12b9");
            return;
        }

        com.sankuai.meituan.skyeye.library.core.SkyEyeReporter.reportWithMessage(
                SkyeyeConstants.bizPassport,
                SkyeyeConstants.chinamobileLoginGetMobile,
                "chinamobile_login_get_mobile_failed",
                "\u9884\u53d6\u53f7\u5931\u8d25",
                map
        );
    }
}
