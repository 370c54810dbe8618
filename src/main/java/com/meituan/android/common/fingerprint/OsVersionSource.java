/*
 * Returns the Android release string from Build.VERSION.RELEASE through a shared singleton, after
 * two patch checks.
 */
package com.meituan.android.common.fingerprint;

import android.os.Build;

import com.meituan.android.common.fingerprint.utils.InfoProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class OsVersionSource implements InfoProvider {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * getInstance() always hands out this eagerly created object. It keeps no fields, so sharing
     * it has no effect on results.
     */
    private static final OsVersionSource INSTANCE = new OsVersionSource();

    public static InfoProvider getInstance() {
        return INSTANCE;
    }

    @Override
    public Object get() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "bec3fc8f994ab09bd59329502c3c1509", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "bec3fc8f994ab09bd59329502c3c1509");
        }
        Object[] staticArgs = new Object[0];
        ChangeQuickRedirect staticRedirect = DeviceContext.patchRedirect;
        // This check is static and takes no arguments, since the value depends only on the device
        // build.
        if (PatchProxy.isSupport(staticArgs, null, staticRedirect, true, "70370f57613a1c47437d0b8113891581", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(staticArgs, null, staticRedirect, true, "70370f57613a1c47437d0b8113891581");
        }
        // The value is the user-visible version string such as "10", not the numeric SDK level.
        return Build.VERSION.RELEASE;
    }
}
