/*
 * Adapts the second id of a FingerprintProvider to the InfoProvider interface. A wrapper is built
 * per provider through create or the constructor, and it keeps that provider for its lifetime. On
 * each get call it checks a Robust redirect on this class, then a DeviceContext redirect that
 * receives the provider as its argument. If neither is active, it asks the provider for
 * getSecondId.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.provider.FingerprintProvider;
import com.meituan.android.common.fingerprint.utils.InfoProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SecondIdProvider implements InfoProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed at construction and used on every get; a null value fails only when get reaches
     * getSecondId.
     */
    private final FingerprintProvider provider;

    public static InfoProvider create(FingerprintProvider provider) {
        Object[] objArr = new Object[]{provider};
        ChangeQuickRedirect changeQuickRedirect = SecondIdProvider.changeQuickRedirect;
        // Returns a patched InfoProvider when that redirect is active; otherwise it returns a new,
        // uncached wrapper on each call.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "a6776a70170cecf13ef6446dcc12086c", 5188146770730811392L) ? (InfoProvider) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "a6776a70170cecf13ef6446dcc12086c") : new SecondIdProvider(provider);
    }

    public SecondIdProvider(FingerprintProvider provider) {
        this.provider = provider;
    }

    @Override // com.meituan.android.common.fingerprint.utils.InfoProvider
    public final Object get() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SecondIdProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5d9d3351cf96ea791f06fdc552dad95b", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5d9d3351cf96ea791f06fdc552dad95b");
        }
        FingerprintProvider provider = this.provider;
        Object[] objArr2 = {provider};
        ChangeQuickRedirect changeQuickRedirect2 = DeviceContext.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect2, true, "86a13135ef18bf808aa287ce13ff85b3", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect2, true, "86a13135ef18bf808aa287ce13ff85b3");
        }
        // Read again on every call with no caching, so the result follows whatever the provider
        // currently returns.
        return provider.getSecondId();
    }
}
