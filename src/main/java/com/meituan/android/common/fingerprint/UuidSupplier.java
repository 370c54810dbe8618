/*
 * Adapts a FingerprintProvider into an InfoProvider whose get() returns the provider's uuid
 * string. The static of() factory makes a new wrapper for each call. get() fetches the uuid from
 * the provider on every invocation rather than caching it. Before the fetch, a patch in this
 * class's redirect and then one in BaseConfig.redirect may answer instead.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.provider.FingerprintProvider;
import com.meituan.android.common.fingerprint.utils.InfoProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class UuidSupplier implements InfoProvider {
    public static ChangeQuickRedirect redirect;
    /**
     * This is the only field. It is fixed at construction and read by get() on every call.
     */
    private final FingerprintProvider provider;

    public UuidSupplier(FingerprintProvider provider) {
        this.provider = provider;
    }

    public static InfoProvider of(FingerprintProvider provider) {
        Object[] objArr = {provider};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        return (InfoProvider) (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "34cce35c86264fe371128c0fe1dce191", 5188146770730811392L) ? PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "34cce35c86264fe371128c0fe1dce191") : new UuidSupplier(provider));
    }

    @Override // com.meituan.android.common.fingerprint.utils.InfoProvider
    public final Object get() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "25f325971f0142bd3ca9acf5fa9444cc", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "25f325971f0142bd3ca9acf5fa9444cc");
        }
        FingerprintProvider provider = this.provider;
        Object[] configArgs = {provider};
        ChangeQuickRedirect configRedirect = BaseConfig.redirect;
        // The BaseConfig patch result is cast to String, so a patch there must return a String or
        // null.
        if (PatchProxy.isSupport(configArgs, null, configRedirect, true, "8d8102d0c546f418e7794d9b34a2982f", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(configArgs, null, configRedirect, true, "8d8102d0c546f418e7794d9b34a2982f");
        }
        // No caching happens here, so if the provider later returns a different uuid, callers see
        // it on their next get().
        return provider.getUuid();
    }
}
