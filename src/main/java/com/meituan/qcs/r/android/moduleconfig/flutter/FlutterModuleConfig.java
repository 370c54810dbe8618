package com.meituan.qcs.r.android.moduleconfig.flutter;

import com.meituan.qcs.logger.QcsLogger;

/**
 * Logs, once the app start is through, whether the Flutter pages are on.
 */
public final class FlutterModuleConfig {
    private static final FlutterModuleConfig INSTANCE = new FlutterModuleConfig();

    public static FlutterModuleConfig getInstance() {
        return INSTANCE;
    }

    public void init() {
        QcsLogger.info("FlutterModuleConfig", "flutter " + FlutterPageConfig.isFlutterEnabled()
                + ", flutter homepage " + FlutterSwitch.isFlutterHomepageEnabled());
    }
}
