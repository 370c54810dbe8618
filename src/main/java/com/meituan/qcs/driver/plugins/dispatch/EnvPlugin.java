/*
 * Answers the "env" method under the "QcsrService" name. It gathers the current driver's id, phone
 * and work state, the business type and a build flag into a map, then passes that map to the
 * callback. register() adds one instance to PluginRegistry2, and a(String, Map, e) then calls
 * sendDriverInfo. sendDriverInfo reads DriverManager and AppConfig afresh on every call, so
 * nothing is cached between calls. Each method first asks PatchProxy whether a replacement is
 * present; if so, it returns what accessDispatch yields instead of running its own body.
 */
package com.meituan.qcs.driver.plugins.dispatch;

import com.meituan.qcs.rider.plugins.PluginRegistry2;
import com.meituan.qcs.r.plugins.init.AppConfig;
import com.meituan.qcs.driver.user.DriverManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import xservicekit.handler.c_2;
import xservicekit.handler.e;

public final class EnvPlugin implements c_2<Map<String, Object>> {
    /**
     * Every method reads this into a local before the PatchProxy check and passes it as the
     * redirect that the check inspects.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int CONFIG_ONLINE = 0;
    private static final int CONFIG_TEST = 1;

    @Override
    public boolean a(String method, Map map, e<Map<String, Object>> callback) {
        Object[] args = {method, map, callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "037f435f4f7617c0a0a7dbeff505ad7f", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "037f435f4f7617c0a0a7dbeff505ad7f")).booleanValue();
        }
        sendDriverInfo(callback);
        return true;
    }

    @Override
    public Object a() {
        return null;
    }

    @Override
    public void a(Object value) {
    }

    @Override
    public String c() {
        return "QcsrService";
    }

    @Override
    public List<String> b() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "2d2a5f926b572748b74e35e563234d9f", 4611686018427387904L)) {
            return (List) PatchProxy.accessDispatch(args, this, redirect, false, "2d2a5f926b572748b74e35e563234d9f");
        }
        List<String> names = new ArrayList<>();
        names.add("env");
        return names;
    }

    private void sendDriverInfo(e<Map<String, Object>> callback) {
        Object[] args = {callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "99d6bd2cb8ca68d1db67e185ac1f093a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "99d6bd2cb8ca68d1db67e185ac1f093a");
            return;
        }
        // Every value comes from DriverManager's current driver at the time of the call;
        // getDriver() is dereferenced directly, so it must not be null here.
        String driverId = DriverManager.getInstance().getDriver().getDriverId();
        String userId = DriverManager.getInstance().getDriver().getDriverId();
        String driverPhone = DriverManager.getInstance().getDriver().getDriverPhone();
        // workStatus is isWorkOn, sent as an Integer, 1 on work and 0 off work, not as
        // a boolean.
        boolean workStatus = DriverManager.getInstance().getDriver().isWorkOn();
        Map<String, Object> result = new HashMap<>();
        result.put("driverId", driverId);
        result.put("userId", userId);
        result.put("businessType", AppConfig.getInstance().getBusinessType());
        // The value is 0 when AppConfig reports the online net environment and 1 otherwise, boxed
        // as an Integer.
        result.put("buildConfig", Integer.valueOf(getBuildConfig()));
        result.put("driverPhone", driverPhone);
        result.put("workStatus", Integer.valueOf(workStatus ? 1 : 0));
        // The map is handed over only once it is fully filled, so an exception in any getter above
        // leaves the callback uncalled.
        callback.a(result);
    }

    private int getBuildConfig() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "6a13d4cde42e342742a70da8c6b0ecad", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(args, this, redirect, false, "6a13d4cde42e342742a70da8c6b0ecad")).intValue();
        } else if (AppConfig.getInstance().isOnLineNetEnv()) {
            return 0;
        } else {
            return 1;
        }
    }

    public static void register() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "81f1403dabc40bc97c55242e91a8e8da", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, redirect, true, "81f1403dabc40bc97c55242e91a8e8da");
        } else {
            // The handler keeps no fields of its own, so a fresh instance is all the registry
            // needs.
            PluginRegistry2.getInstance().register(new EnvPlugin());
        }
    }
}
