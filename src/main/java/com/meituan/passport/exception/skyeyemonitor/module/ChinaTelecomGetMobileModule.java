/*
 * Reports the result of the get-mobile step of China Telecom login to SkyEyeReporter, under
 * bizPassport and event chinatelecomLoginGetMobile. Success uses report with no message text, and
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

public final class ChinaTelecomGetMobileModule implements LoginMonitorModule {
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
        return SkyeyeConstants.chinatelecomLoginGetMobile;
    }

    /**
     * Sends sub-event chinatelecom_login_get_mobile_success with no message text.
     */
    public void reportSuccess(@Nullable final Map<String, Object> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, patchRedirect, false, "4c8c4d7911a0c04a79386bb93454dde4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{map}, this, patchRedirect, false, "4c8c4d7911a0c04a79386bb93454dde4");
            return;
        }

        com.sankuai.meituan.skyeye.library.core.SkyEyeReporter.report(
                SkyeyeConstants.bizPassport,
                SkyeyeConstants.chinatelecomLoginGetMobile,
                "chinatelecom_login_get_mobile_success",
                map
        );
    }

    /**
     * Sends sub-event chinatelecom_login_get_mobile_failed; the caller builds the map, so its keys
     * are not fixed here.
     */
    public void reportFailure(@Nullable final Map<String, Object> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, patchRedirect, false, "962ab6875a38c15d199e52ddbab02ccf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{map}, this, patchRedirect, false, "962ab6875a38c15d199e52ddbab02ccf");
            return;
        }

        com.sankuai.meituan.skyeye.library.core.SkyEyeReporter.reportWithMessage(
                SkyeyeConstants.bizPassport,
                SkyeyeConstants.chinatelecomLoginGetMobile,
                "chinatelecom_login_get_mobile_failed",
                "\u7535\u4fe1\u4e00\u952e\u767b\u5f55\u9884\u53d6\u53f7\u5931\u8d25",
                map
        );
    }
}
