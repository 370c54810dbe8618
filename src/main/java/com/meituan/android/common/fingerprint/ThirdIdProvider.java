/*
 * Adapts the third id of a FingerprintProvider to the InfoProvider interface. A wrapper is built
 * per provider through create or the constructor, and it keeps that provider for its lifetime. On
 * each get call it checks a Robust redirect on this class, then a DeviceContext redirect that
 * receives the provider as its argument. If neither is active, it asks the provider for
 * getThirdId.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.provider.FingerprintProvider;
import com.meituan.android.common.fingerprint.utils.InfoProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ThirdIdProvider implements InfoProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned once and read on every get; a null value fails only when get reaches getThirdId.
     */
    private final FingerprintProvider provider;

    public static InfoProvider create(FingerprintProvider provider) {
        Object[] objArr = new Object[]{provider};
        ChangeQuickRedirect changeQuickRedirect = ThirdIdProvider.changeQuickRedirect;
        // A patched factory result is returned when that redirect is active; otherwise a new
        // wrapper is made each call, with no caching.
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "5a94b8c8438a8d006f415682825fd0b7", 5188146770730811392L) ? (InfoProvider) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "5a94b8c8438a8d006f415682825fd0b7") : new ThirdIdProvider(provider);
    }

    public ThirdIdProvider(FingerprintProvider provider) {
        this.provider = provider;
    }

    @Override // com.meituan.android.common.fingerprint.utils.InfoProvider
    public final Object get() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ThirdIdProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ba45e3bcafa401ff0488faf11ed882cc", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "ba45e3bcafa401ff0488faf11ed882cc");
        }
        FingerprintProvider provider = this.provider;
        Object[] objArr2 = {provider};
        ChangeQuickRedirect changeQuickRedirect2 = DeviceContext.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect2, true, "3dbfb6fb329130c7a016a8f609c23956", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect2, true, "3dbfb6fb329130c7a016a8f609c23956");
        }
        // Not cached: each call asks the provider again, so the value follows whatever the
        // provider currently holds.
        return provider.getThirdId();
    }
}
