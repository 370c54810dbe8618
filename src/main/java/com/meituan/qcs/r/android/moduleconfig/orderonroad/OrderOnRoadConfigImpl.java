/*
 * Supplies the on-road module's config. Its web config is a new OnRoadUrlProvider, built around
 * this instance on each call.
 */
package com.meituan.qcs.r.android.moduleconfig.orderonroad;

import com.meituan.qcs.r.module.onroad.BaseConfig;
import com.meituan.qcs.r.module.onroad.IOrderOnRoadConfig;

public final class OrderOnRoadConfigImpl implements IOrderOnRoadConfig {

    @Override
    public BaseConfig.ExceptionListener getWebConfig() {
        return new OnRoadUrlProvider(this);
    }
}
