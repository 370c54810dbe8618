/*
 * Returns the name held in the static DeviceContext.cachedInfo through one shared InfoProvider
 * instance, unless one of two PatchProxy redirects supplies the value first.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CachedNameProvider implements InfoProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final CachedNameProvider instance = new CachedNameProvider();

    public static InfoProvider getInstance() {
        return instance;
    }

    @Override
    public final Object get() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = CachedNameProvider.changeQuickRedirect;
        // A redirect on this class replaces the whole method.
        if (PatchProxy.isSupport(args, this, redirect, false, "72f62e9117c36d47a9a9b7934df5e841", 5188146770730811392L)) {
            return (Object) PatchProxy.accessDispatch(args, this, redirect, false, "72f62e9117c36d47a9a9b7934df5e841");
        }
        Object[] innerArgs = new Object[0];
        ChangeQuickRedirect innerRedirect = DeviceContext.changeQuickRedirect;
        // A redirect through DeviceContext's field can also replace the value; it is cast to
        // String.
        if (PatchProxy.isSupport(innerArgs, null, innerRedirect, true, "d0a868a0e5fb9944bdcb59eb3b58953a", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(innerArgs, null, innerRedirect, true, "d0a868a0e5fb9944bdcb59eb3b58953a");
        }
        // Only reads the shared cache: nothing here fills or updates the name.
        return DeviceContext.cachedInfo.name;
    }
}
