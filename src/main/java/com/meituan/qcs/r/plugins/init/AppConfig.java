package com.meituan.qcs.r.plugins.init;

import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.flutter.init.FlutterManager;
import com.meituan.qcs.r.module.flutter.init.IFlutterEnv;
import com.meituan.qcs.r.module.flutter.inter.IFlutterHook;
import com.meituan.qcs.r.module.toolkit.AppInfo;

import java.util.Map;

/**
 * The host app's facts as the Flutter plugins read them: name, business type and build type from
 * the Flutter environment the app start set up, version, network environment and service URLs
 * from the host's Flutter hook.
 */
public final class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    private static IFlutterHook hook() {
        return ServiceLocator.getService(IFlutterHook.class);
    }

    public String getAppName() {
        IFlutterEnv env = FlutterManager.getEnv();
        return env == null ? "" : env.appName();
    }

    public int getBusinessType() {
        IFlutterEnv env = FlutterManager.getEnv();
        return env == null ? 0 : env.businessType();
    }

    public String getAppBuildType() {
        IFlutterEnv env = FlutterManager.getEnv();
        return env == null || env.getBuildType() == null ? "release" : env.getBuildType();
    }

    public String getVersionName() {
        IFlutterHook hook = hook();
        return hook != null ? hook.getVersionName() : AppInfo.getAppVersion();
    }

    public boolean isOnLineNetEnv() {
        IFlutterHook hook = hook();
        return hook == null || hook.isOnLineNetEnv();
    }

    /** Null when the host lends no hook. */
    public String getIntelligentCustomerServiceUrl(Map<String, Object> params) {
        IFlutterHook hook = hook();
        return hook == null ? null : hook.getIntelligentCustomerServiceUrl(params);
    }
}
