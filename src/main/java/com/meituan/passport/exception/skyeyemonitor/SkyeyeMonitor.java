/*
 * Provides a lazily created shared instance and a static helper that turns an optional
 * ApiException into a map of code, message and type. reportError is static, so it does not need
 * getInstance. Both methods let PatchProxy take the call first and skip their bodies when it does.
 */
package com.meituan.passport.exception.skyeyemonitor;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.passport.exception.ApiException;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public final class SkyeyeMonitor {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Null until getInstance creates it on first use.
     */
    private static SkyeyeMonitor instance;

    @NonNull
    public static SkyeyeMonitor getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "329d718cab970133d40522d5eff31548", 4611686018427387904L)) {
            return (SkyeyeMonitor) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "329d718cab970133d40522d5eff31548");
        }
        if (instance == null) {
            instance = new SkyeyeMonitor();
        }

        return instance;
    }

    public static void reportError(@NonNull String eventName, @Nullable ApiException e) {
        if (PatchProxy.isSupport(new Object[]{eventName, e}, null, patchRedirect, true, "29865819e6dcfab515c51b4924127362", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{eventName, e}, null, patchRedirect, true, "29865819e6dcfab515c51b4924127362");
            return;
        }

        // The keys match those built by the module classes from an ApiException, so code, message
        // and type carry the same names across reports.
        final Map<String, Object> map = new HashMap<>();
        // A null exception leaves the map empty instead of failing.
        if (null != e) {
            map.put("code", e.code);
            map.put("message", e.getMessage());
            map.put("type", e.type);
        }
    }
}
