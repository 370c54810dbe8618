/*
 * Holds one process-wide DriverProvider, created eagerly in a static field, which owns a single
 * DriverImpl made in its constructor. initDriver binds MtInfo into that same DriverImpl and
 * returns it, and reset calls destroy on it without replacing it, so getDriver keeps handing out
 * the same object across resets. The public constructor allows other instances with their own
 * DriverImpl, but getInstance returns only the static one.
 */
package com.meituan.qcs.driver.user;

import android.support.annotation.NonNull;

import com.meituan.qcs.r.user.bean.MtInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DriverManager implements DriverProvider {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Created at class load, before any caller can run, so getInstance needs no locking or null
     * check.
     */
    private static DriverProvider instance = new DriverManager();
    @NonNull
    private DriverImpl driverImpl;

    public DriverManager() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f9c028302fbf973940617deeefa62bd6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f9c028302fbf973940617deeefa62bd6");
        } else {
            this.driverImpl = new DriverImpl();
        }
    }

    public static DriverProvider getInstance() {
        return instance;
    }

    @Override
    @NonNull
    public final DriverService getDriver() {
        // Has no redirect check; @NonNull depends on the constructor body having assigned
        // driverImpl.
        return this.driverImpl;
    }

    @Override
    public final void reset() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ab27ccef41e2c9d617cdd2b6842569e6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ab27ccef41e2c9d617cdd2b6842569e6");
        } else {
            // destroy acts on the existing DriverImpl, which stays in place for a later initDriver
            // to fill again.
            this.driverImpl.destroy();
        }
    }

    @Override
    public final DriverService initDriver(MtInfo mtInfo, boolean refresh) {
        if (PatchProxy.isSupport(new Object[]{mtInfo, refresh ? (byte) 1 : (byte) 0}, this, patchRedirect, false, "532446ca336901c94b7fb2d77049855d", 4611686018427387904L)) {
            return (DriverService) PatchProxy.accessDispatch(new Object[]{mtInfo, refresh ? (byte) 1 : (byte) 0}, this, patchRedirect, false, "532446ca336901c94b7fb2d77049855d");
        }
        // Fills the shared DriverImpl in place, so callers already holding it from getDriver see
        // the new data too.
        bindDriverData(mtInfo, refresh);
        return this.driverImpl;
    }

    private void bindDriverData(MtInfo mtInfo, boolean refresh) {
        if (PatchProxy.isSupport(new Object[]{mtInfo, refresh ? (byte) 1 : (byte) 0}, this, patchRedirect, false, "3cd90d942e0a6e23337e99c603504a20", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{mtInfo, refresh ? (byte) 1 : (byte) 0}, this, patchRedirect, false, "3cd90d942e0a6e23337e99c603504a20");
        } else {
            this.driverImpl.initData(mtInfo, refresh);
        }
    }
}
