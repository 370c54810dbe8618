/*
 * Routes debug notification maps, each holding a "name" and a "params" map, to one of three mock
 * setters on ILbsDebugConfig: mock locations, mock navigation map type or mock location map type.
 * handleNotify looks the config up lazily through ServiceLocator, refuses all work in release
 * builds or when params is missing, and dispatches by name. Each setter returns quietly while no
 * config has been found.
 */
package com.meituan.qcs.r.plugins.dispatch.notify;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.meituan.qcs.logger.QcsLogger;
import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.dev.api.ILbsDebugConfig;
import com.meituan.qcs.r.plugins.init.AppConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

/**
 * func: 一些调试时候用的模拟数据
 *
 */
public class DevDataNotify implements NotifyHandler {
    /**
     * When this static is set, each method's PatchProxy.isSupport check hands the call to
     * accessDispatch and skips the body beneath it; left null, the plain body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These three strings are the exact, case-sensitive names matched by the switch in
     * handleNotify.
     */
    private static final String setMockLocationsNotifyName = "setMockLocationsNotify";
    private static final String switchNaviTypeNotifyName = "switchNaviTypeMockNotify";
    private static final String switchLocTypeNotifyName = "switchLocTypeMockNotify";

    private static final String logTag = "QCSDevDataNotify";

    /**
     * Stays null until ServiceLocator returns an implementation; handleNotify retries the lookup
     * on every notification until then.
     */
    @Nullable
    private ILbsDebugConfig debugConfig;

    @Override
    public boolean handleNotify(Map notification) {
        if (PatchProxy.isSupport(new Object[]{notification}, this, changeQuickRedirect, false, "b51c98559bf0e0d7e54724341acc28fa", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{notification}, this, changeQuickRedirect, false, "b51c98559bf0e0d7e54724341acc28fa");
        }
        // An absent name stays "", which matches no case and falls to default, returning false.
        String name = "";
        if (notification.get("name") != null) {
            name = (String) notification.get("name");
        }
        if (debugConfig == null) {
            debugConfig = ServiceLocator.getService(ILbsDebugConfig.class);
        }
        Map params = (Map) notification.get("params");
        // The build type is compared ignoring case, so "Release" also blocks the mock setters.
        boolean releaseBuild = AppConfig.getInstance().getAppBuildType().equalsIgnoreCase("release");
        if (params != null && !releaseBuild) {
            QcsLogger.info(logTag, "receive notification = " + name);
            switch (name) {
                case setMockLocationsNotifyName:
                    setMockLocations(params);
                    break;
                case switchNaviTypeNotifyName:
                    switchNaviType(params);
                    break;
                case switchLocTypeNotifyName:
                    switchLocType(params);
                    break;
                default:
                    return false;
            }
        } else {
            QcsLogger.info(logTag, "refuse, param = " + params + ", release = " + releaseBuild);
        }
        return true;
    }

    /**
     * 设置模拟的lbs数据
     */
    private void setMockLocations(@NonNull Map<String, Object> params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, "2b1d55d166ac6afc049d38c9efbc0dee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, "2b1d55d166ac6afc049d38c9efbc0dee");
            return;
        }
        if (debugConfig == null) {
            return;
        }
        // Re-serializes the whole params map to a JSON string, so the debug config receives every
        // key as sent rather than a chosen subset.
        Gson gson = new Gson();
        String json = gson.toJson(params);
        debugConfig.setMockLocation(json);
    }

    /**
     * 指定模拟导航
     */
    private void switchNaviType(@NonNull Map<String, Object> params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, "9e3f1314fd204716b018a9cdda71ac53", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, "9e3f1314fd204716b018a9cdda71ac53");
            return;
        }
        if (debugConfig == null) {
            return;
        }
        // The value is unboxed straight from the map, so the caller must put an Integer under
        // "naviType".
        int naviType = (int) params.get("naviType");
        debugConfig.setMockNavMapType(naviType);
    }

    /**
     * 指定模拟lbs定位源
     */
    private void switchLocType(@NonNull Map<String, Object> params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, "2782ba1962bf4806a26c1797c6d87052", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, "2782ba1962bf4806a26c1797c6d87052");
            return;
        }
        if (debugConfig == null) {
            return;
        }
        // As with naviType, "locType" must hold an Integer for this unboxing.
        int locType = (int) params.get("locType");
        debugConfig.setMockLocMapType(locType);
    }
}
