/*
 * Returns the id held in the static DeviceContext.cachedInfo through one shared InfoProvider
 * instance, unless one of two PatchProxy redirects supplies the value first.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CachedIdProvider implements InfoProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final CachedIdProvider instance = new CachedIdProvider();

    public static InfoProvider getInstance() {
        return instance;
    }

    @Override
    public final Object get() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = CachedIdProvider.changeQuickRedirect;
        // A redirect registered on this class takes over the whole call.
        if (PatchProxy.isSupport(args, this, redirect, false, "3d51e90b346b8482b4bdcbf3c53b33fc", 5188146770730811392L)) {
            return (Object) PatchProxy.accessDispatch(args, this, redirect, false, "3d51e90b346b8482b4bdcbf3c53b33fc");
        }
        Object[] innerArgs = new Object[0];
        ChangeQuickRedirect innerRedirect = DeviceContext.changeQuickRedirect;
        // This check uses DeviceContext's redirect and no target object, so it applies even when
        // this class has no redirect.
        if (PatchProxy.isSupport(innerArgs, null, innerRedirect, true, "037f1e06430a4e90c5a460898ad7463f", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(innerArgs, null, innerRedirect, true, "037f1e06430a4e90c5a460898ad7463f");
        }
        // Only reads the shared field: nothing here fills or refreshes it, so the result is
        // whatever other code last stored.
        return DeviceContext.cachedInfo.id;
    }
}
