package com.meituan.qcs.r.android.moduleconfig.neworder;

import com.meituan.qcs.r.android.moduleconfig.flutter.FlutterPageConfig;
import com.meituan.qcs.r.module.config.ConfigManager;
import com.meituan.qcs.r.neworder.NewOrderConfig;

/**
 * The new-order pages' switches (ServiceLoader: NewOrderConfig), read from the remote config:
 * the Flutter order pages when Flutter is on and the assign-order page is on its page list, and
 * the grab page's route from the driver's location while new-order navigation is allowed.
 */
public final class NewOrderConfigImpl implements NewOrderConfig {
    static final String ASSIGN_ORDER_PAGE = "assignOrder";

    @Override
    public boolean isFlutterEnabled() {
        return FlutterPageConfig.isFlutterEnabled() && FlutterPageConfig.isInWhiteList(ASSIGN_ORDER_PAGE);
    }

    @Override
    public boolean isEnabled() {
        return ConfigManager.getInstance().getConfig().allowNewOrderNavi;
    }
}
