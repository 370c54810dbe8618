package com.meituan.qcs.r.android.moduleconfig.orderonroad;

import com.meituan.qcs.r.module.onroad.IOrderOnRoadConfig;

public final class OrderOnRoadConfigImpl implements IOrderOnRoadConfig {
}
