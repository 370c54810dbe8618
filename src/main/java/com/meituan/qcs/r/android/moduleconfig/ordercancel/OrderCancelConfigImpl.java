/*
 * Supplies the cancel-order module with its settings. These are a cancel-rule page URL built on
 * the front-end base URL, two integers read from dynamic config under fixed keys with built-in
 * second arguments, and a cancel switch that is always on.
 */
package com.meituan.qcs.r.android.moduleconfig.ordercancel;

import com.meituan.qcs.android.voice.dynamic.DynamicConfig;
import com.meituan.qcs.tenant.android.AppConstants;
import com.meituan.qcs.r.module.cancelorder.ICancelOrderModuleConfig;
import com.meituan.robust.ChangeQuickRedirect;

public class OrderCancelConfigImpl implements ICancelOrderModuleConfig {

    public static ChangeQuickRedirect patchRedirect;

    @Override
    public final String getCancelRuleUrl() {
        // The path is appended with no separator check, so a base URL ending in a slash gives a
        // double slash.
        return AppConstants.H5Urls.getFeBaseUrl() + "/cancelRule";
    }

    @Override
    public final int getCancelThreshold() {
        // The second argument is the fallback passed along with the key to the dynamic config
        // lookup.
        return DynamicConfig.getInstance().getInt("00022", 101);
    }

    @Override
    public final int getCancelLimit() {
        return DynamicConfig.getInstance().getInt("00037", 306);
    }

    @Override
    public final boolean isCancelEnabled() {
        return true;
    }

}
