package com.meituan.qcs.r.module.cancelorder;

/**
 * The app's order-cancel settings (registered in ServiceLoader: OrderCancelConfigImpl).
 */
public interface ICancelOrderModuleConfig {
    String getCancelRuleUrl();

    int getCancelThreshold();

    int getCancelLimit();

    boolean isCancelEnabled();
}
