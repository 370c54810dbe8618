/*
 * Supplies an empty list through one shared InfoProvider instance. get() returns it unless one of
 * two PatchProxy redirects returns a List first.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public final class EmptyListProvider implements InfoProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final EmptyListProvider instance = new EmptyListProvider();

    public static InfoProvider getInstance() {
        return instance;
    }

    @Override
    public final Object get() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = EmptyListProvider.changeQuickRedirect;
        // A redirect on this class takes over the call.
        if (PatchProxy.isSupport(args, this, redirect, false, "205bcec984276f3713077b3d6d720ed4", 5188146770730811392L)) {
            return (Object) PatchProxy.accessDispatch(args, this, redirect, false, "205bcec984276f3713077b3d6d720ed4");
        }
        Object[] innerArgs = new Object[0];
        ChangeQuickRedirect innerRedirect = DeviceContext.changeQuickRedirect;
        // A static redirect through DeviceContext's field can also return its own List.
        if (PatchProxy.isSupport(innerArgs, null, innerRedirect, true, "3e94e705cc3477308ccbf99ef4a94eeb", 5188146770730811392L)) {
            return (List) PatchProxy.accessDispatch(innerArgs, null, innerRedirect, true, "3e94e705cc3477308ccbf99ef4a94eeb");
        }
        // A new ArrayList is built on each call, so a caller that adds to it does not affect later
        // results.
        return new ArrayList<>();
    }
}
