/*
 * Serves a fixed set of named calls on a Flutter page channel by relaying them to the config
 * module cache and the app config manager. register creates an instance and hands it to
 * PluginRegistry2. The channel then sends each call through a(String, Map, e), which picks a
 * handler by method name, and b() reports the same five names that dispatch accepts. The cache
 * service is looked up once in the constructor and shared by every handler, and each handler
 * answers through the supplied result callback. Most methods first ask PatchProxy whether a loaded
 * patch should run instead of the body.
 */
package com.meituan.qcs.driver.plugins.dispatch;

import com.meituan.qcs.magnet.ServiceLocator;
import com.meituan.qcs.r.module.config.ConfigManager2;
import com.meituan.qcs.r.module.homepage.api.IConfigModuleCache;
import com.meituan.qcs.rider.plugins.PluginRegistry2;
import com.meituan.qcs.r.plugins.jsonconvert.JsonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import xservicekit.handler.c_2;
import xservicekit.handler.e;

public final class ConfigModuleChannelHandler implements c_2<Object> {
    /**
     * Passed, with each method's arguments, to every PatchProxy call in this class.
     */
    public static ChangeQuickRedirect patchRedirect;
    private static final String channelName = "Flutter-QcsrPageChannelService_ConfigModule";
    /**
     * Resolved once in the constructor and may be null; every handler that uses it checks for null
     * first.
     */
    private IConfigModuleCache configModuleCache;
    /**
     * An opaque value stored by a(Object) and returned by a(); nothing else in this class reads
     * it.
     */
    private Object extra;

    public ConfigModuleChannelHandler() {
        // Robust hotfix hook: a loaded patch replaces the body below
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "fc76c02bbaab40b85e54f289c5c396ac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "fc76c02bbaab40b85e54f289c5c396ac");
        } else {
            // If ServiceLocator yields no service, the field stays null and the cache-backed calls
            // skip their work.
            this.configModuleCache = ServiceLocator.getService(IConfigModuleCache.class);
        }
    }

    @Override // xservicekit.handler.c_2
    public final boolean a(String methodName, final Map map, e<Object> result) {
        if (PatchProxy.isSupport(new Object[]{methodName, map, result}, this, patchRedirect, false, "1582de89fb811ba1d46a3eb1b32531f7", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{methodName, map, result}, this, patchRedirect, false, "1582de89fb811ba1d46a3eb1b32531f7")).booleanValue();
        }
        switch (methodName) {
            case "benchComponentCache":
                handleBenchComponentCache(map, result);
                return true;
            case "benchComponentCacheUpdate":
                handleConfigUpdate(map, result);
                return true;
            case "benchComponentCacheAliasUpdate":
                handleBenchComponentCacheAliasUpdate(map, result);
                return true;
            case "changeProviderSuccess":
                handleChangeProviderSuccess(map, result);
                return true;
            case "appConfigUpdate":
                handleAppConfigUpdate(map, result);
                return true;
            default:
                result.a(null);
                return true;
        }
    }

    private void handleAppConfigUpdate(Map map, e<Object> result) {
        if (PatchProxy.isSupport(new Object[]{map, result}, this, patchRedirect, false, "97d7dcc017a2673d7d234728bce7b812", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{map, result}, this, patchRedirect, false, "97d7dcc017a2673d7d234728bce7b812");
            return;
        }
        // result is answered before the conversion and the update, so the caller receives null
        // even if serializing the map or updating the config fails afterwards.
        result.a(null);
        // The whole argument map is forwarded as a single JSON string rather than as individual
        // fields.
        String json = JsonUtils.toJson(map);
        ConfigManager2.getInstance().updateAppConfig(json);
    }

    private void handleChangeProviderSuccess(Map map, e<Object> result) {
        if (PatchProxy.isSupport(new Object[]{map, result}, this, patchRedirect, false, "662388c8802073d4714a6b9e20e1a70f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{map, result}, this, patchRedirect, false, "662388c8802073d4714a6b9e20e1a70f");
            return;
        }
        // Without the service, a map or a "driverId" key, nothing changes and result receives
        // null. A key present with a null value still reaches changeProvider.
        if (this.configModuleCache == null || map == null || !map.containsKey("driverId")) {
            result.a(null);
            return;
        }
        String driverId = (String) map.get("driverId");
        this.configModuleCache.changeProvider(driverId);
        // Boolean.TRUE signals that changeProvider actually ran, while the early exit above
        // answers null, so the caller can tell the two cases apart.
        result.a(Boolean.TRUE);
    }

    private void handleConfigUpdate(Map map, e<Object> result) {
        if (PatchProxy.isSupport(new Object[]{map, result}, this, patchRedirect, false, "485e4c721d78bfac1396256be7c8119a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{map, result}, this, patchRedirect, false, "485e4c721d78bfac1396256be7c8119a");
        } else if (this.configModuleCache == null) {
        } else {
            // The incoming map goes to the cache unchanged, and the caller is answered with null
            // only after the update returns.
            this.configModuleCache.updateBenchComponentCache(map);
            result.a(null);
        }
    }

    private void handleBenchComponentCache(Map map, e<Object> result) {
        if (PatchProxy.isSupport(new Object[]{map, result}, this, patchRedirect, false, "bc9e0ce636fe07681a15f7c5867908ab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{map, result}, this, patchRedirect, false, "bc9e0ce636fe07681a15f7c5867908ab");
        } else if (this.configModuleCache == null) {
        } else {
            // The reply value is whatever the cache currently returns, passed through without
            // conversion.
            result.a(this.configModuleCache.getBenchComponentCache());
        }
    }

    private void handleBenchComponentCacheAliasUpdate(Map map, e<Object> result) {
        if (PatchProxy.isSupport(new Object[]{map, result}, this, patchRedirect, false, "22954fbd66d13d147f0853a822f7ff09", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{map, result}, this, patchRedirect, false, "22954fbd66d13d147f0853a822f7ff09");
        } else if (this.configModuleCache == null) {
        } else {
            // Like handleConfigUpdate, this forwards the map unchanged and replies null only after
            // the cache call returns.
            this.configModuleCache.updateBenchComponentCacheAlias(map);
            result.a(null);
        }
    }

    @Override // xservicekit.handler.c_2
    public final String c() {
        // This is the same service name that DataStoreChannelHandler returns, so both handlers sit
        // under one service.
        return "QcsrService";
    }

    @Override // xservicekit.handler.c_2
    public final Object a() {
        return this.extra;
    }

    @Override // xservicekit.handler.c_2
    public final void a(Object extra) {
        this.extra = extra;
    }

    @Override // xservicekit.handler.c_2
    public final List<String> b() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "5dce3dd23b3f1d4ab0044034f5f7e345", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "5dce3dd23b3f1d4ab0044034f5f7e345");
        }
        ArrayList methods = new ArrayList();
        methods.add("benchComponentCache");
        methods.add("benchComponentCacheUpdate");
        methods.add("benchComponentCacheAliasUpdate");
        methods.add("changeProviderSuccess");
        methods.add("appConfigUpdate");
        return methods;
    }

    public static void register() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "a10934c40267b45b5e3a8cb1c09a1737", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "a10934c40267b45b5e3a8cb1c09a1737");
        } else {
            // Each call builds a fresh instance and registers it.
            PluginRegistry2.getInstance().register(new ConfigModuleChannelHandler());
        }
    }
}
