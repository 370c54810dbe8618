package com.meituan.passport.plugins;

import android.location.Location;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Host hook: where the device is (sent with risk-checked passport requests). Defaults: unknown.
 */
public class LocationPlugin {
    public static ChangeQuickRedirect changeQuickRedirect;

    public Location getLocation() {
        return null;
    }

    /** -1 when the city is unknown. */
    public int getCityId() {
        return -1;
    }
}
