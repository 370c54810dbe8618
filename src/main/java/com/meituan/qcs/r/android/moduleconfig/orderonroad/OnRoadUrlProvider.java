/*
 * Gives the on-road module its exception-listener settings: the feature is always reported as off,
 * and the base URL is the shared front-end H5 base.
 */
package com.meituan.qcs.r.android.moduleconfig.orderonroad;

import android.support.annotation.NonNull;

import com.meituan.qcs.tenant.android.AppConstants;
import com.meituan.qcs.r.module.onroad.BaseConfig;
import com.meituan.robust.ChangeQuickRedirect;

public final class OnRoadUrlProvider implements BaseConfig.ExceptionListener {

    public static ChangeQuickRedirect patchRedirect;

    private final OrderOnRoadConfigImpl outer;

    /**
     * Keeps the owning on-road config instance this provider is created for.
     */
    public OnRoadUrlProvider(OrderOnRoadConfigImpl onRoadConfig) {
        outer = onRoadConfig;
    }

    @Override
    public final boolean isEnabled() {
        return false;
    }

    @Override
    @NonNull
    public final String getBaseUrl() {
        return AppConstants.H5Urls.getFeBaseUrl();
    }
}
