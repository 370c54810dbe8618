/*
 * Supplies the device's boot time as one shared InfoProvider instance. get() lets either of two
 * PatchProxy redirects replace the result. Otherwise it subtracts the time since boot from the
 * wall clock and converts to seconds. For example, a clock of 10,000,000 ms minus 4,000,000 ms
 * since boot gives 6,000.
 */
package com.meituan.android.common.fingerprint;

import android.os.SystemClock;

import com.meituan.android.common.fingerprint.utils.InfoProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BootTimeProvider implements InfoProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final BootTimeProvider instance = new BootTimeProvider();

    public static InfoProvider getInstance() {
        return instance;
    }

    @Override
    public final Object get() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = BootTimeProvider.changeQuickRedirect;
        // When PatchProxy reports a redirect for this method, the value from accessDispatch is
        // returned and nothing below runs.
        if (PatchProxy.isSupport(args, this, redirect, false, "14f33f889aadbfcee637d2513b727c5d", 5188146770730811392L)) {
            return (Object) PatchProxy.accessDispatch(args, this, redirect, false, "14f33f889aadbfcee637d2513b727c5d");
        }
        Object[] innerArgs = new Object[0];
        ChangeQuickRedirect innerRedirect = DeviceContext.changeQuickRedirect;
        // A second check against DeviceContext's redirect field, with no target object, can also
        // supply the value, here as a Long.
        if (PatchProxy.isSupport(innerArgs, null, innerRedirect, true, "1941e0fccddd28325f9f0e7ecd8d7ffb", 5188146770730811392L)) {
            return (Long) PatchProxy.accessDispatch(innerArgs, null, innerRedirect, true, "1941e0fccddd28325f9f0e7ecd8d7ffb");
        }
        // Boot time in seconds since the epoch
        return (System.currentTimeMillis() - SystemClock.elapsedRealtime()) / 1000L;
    }
}
