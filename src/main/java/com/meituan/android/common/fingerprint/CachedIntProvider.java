/*
 * Returns the integer held in the static DeviceContext.cachedInfo through one shared InfoProvider
 * instance, unless one of two PatchProxy redirects supplies the value first.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CachedIntProvider implements InfoProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final CachedIntProvider instance = new CachedIntProvider();

    public static InfoProvider getInstance() {
        return instance;
    }

    @Override
    public final Object get() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = CachedIntProvider.changeQuickRedirect;
        // A redirect on this class replaces the whole method.
        if (PatchProxy.isSupport(args, this, redirect, false, "233a903c2cfb26d335f95c1e94802ca7", 5188146770730811392L)) {
            return (Object) PatchProxy.accessDispatch(args, this, redirect, false, "233a903c2cfb26d335f95c1e94802ca7");
        }
        Object[] innerArgs = new Object[0];
        ChangeQuickRedirect innerRedirect = DeviceContext.changeQuickRedirect;
        // A redirect through DeviceContext's field can also replace the value; it is cast to
        // Integer.
        if (PatchProxy.isSupport(innerArgs, null, innerRedirect, true, "ca2a4e62dbae8dd063082885ddffecf6", 5188146770730811392L)) {
            return (Integer) PatchProxy.accessDispatch(innerArgs, null, innerRedirect, true, "ca2a4e62dbae8dd063082885ddffecf6");
        }
        // Only reads the shared cache: no value is computed or stored here.
        return DeviceContext.cachedInfo.intValue;
    }
}
