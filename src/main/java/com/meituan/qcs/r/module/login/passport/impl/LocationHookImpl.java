/*
 * Answers the passport library's location and city queries by forwarding both to the
 * IPassPortConfig given at construction. Neither getter has a fallback: with a null config each
 * one throws IllegalArgumentException. This hook therefore has to be built with a real config.
 */
package com.meituan.qcs.r.module.login.passport.impl;

import android.location.Location;

import com.meituan.passport.plugins.LocationPlugin;
import com.meituan.qcs.r.module.login.passport.api.IPassPortConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LocationHookImpl extends LocationPlugin {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Left null if the constructor is dispatched through PatchProxy before the assignment, which
     * makes both getters throw.
     */
    private IPassPortConfig iPassPortConfig;

    public LocationHookImpl(IPassPortConfig config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, false, "3c11a02539fe25be36261b66858c81ae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, false, "3c11a02539fe25be36261b66858c81ae");
            return;
        }
        iPassPortConfig = config;
    }

    @Override
    public Location getLocation() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1b20682b94dbe996da2781ee5ee3a202", 4611686018427387904L)) {
            return (Location) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1b20682b94dbe996da2781ee5ee3a202");
        }
        // Throws instead of returning a null location, so a missing config shows up at the first
        // query.
        if (iPassPortConfig == null) {
            throw new IllegalArgumentException("LocationHookImpl getLocation() but iPassPortConfig is nll");
        }
        return iPassPortConfig.getLocation();
    }

    @Override
    public int getCityId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "372bdfd8cef1005864547cbb55e1dd02", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "372bdfd8cef1005864547cbb55e1dd02")).intValue();
        }
        // This is the same null check as getLocation; no default city id is ever returned.
        if (iPassPortConfig == null) {
            throw new IllegalArgumentException("LocationHookImpl getCityId() but iPassPortConfig is nll");
        }
        return iPassPortConfig.getCityId();
    }
}
