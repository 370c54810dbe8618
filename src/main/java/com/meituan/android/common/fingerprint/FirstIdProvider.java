/*
 * Adapts the first id of a FingerprintProvider to the InfoProvider interface. An instance is built
 * per wrapped provider through create or the constructor, and it keeps that provider for its
 * lifetime. Each get call checks a Robust patch redirect on this class, then one on DeviceContext
 * that receives the wrapped provider as its argument. It returns the patched result if either is
 * active, and otherwise provider.getFirstId().
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.provider.FingerprintProvider;
import com.meituan.android.common.fingerprint.utils.InfoProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FirstIdProvider implements InfoProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once at construction and read on every get; it is not checked for null, so a null
     * provider fails only when get reaches getFirstId.
     */
    private final FingerprintProvider provider;

    public static InfoProvider create(FingerprintProvider provider) {
        Object[] objArr = new Object[]{provider};
        ChangeQuickRedirect changeQuickRedirect = FirstIdProvider.changeQuickRedirect;
        // A patched factory may return its own InfoProvider; otherwise a new wrapper is created on
        // each call, with no caching.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "7d32758ee53cf8042e7b6fd45e40b5e5", 5188146770730811392L) ? (InfoProvider) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "7d32758ee53cf8042e7b6fd45e40b5e5") : new FirstIdProvider(provider);
    }

    public FirstIdProvider(FingerprintProvider provider) {
        this.provider = provider;
    }

    @Override // com.meituan.android.common.fingerprint.utils.InfoProvider
    public final Object get() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = FirstIdProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0244edbf06010eaa2647411e99ef3579", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0244edbf06010eaa2647411e99ef3579");
        }
        FingerprintProvider provider = this.provider;
        Object[] objArr2 = {provider};
        ChangeQuickRedirect changeQuickRedirect2 = DeviceContext.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect2, true, "83ef05fef9a859d551822dffacf4749b", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect2, true, "83ef05fef9a859d551822dffacf4749b");
        }
        // Nothing is cached: each get asks the wrapped provider again, so the result follows any
        // change in it.
        return provider.getFirstId();
    }
}
