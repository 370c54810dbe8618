/*
 * Reports whether the device's "gps" location provider is enabled, as Integer 1 or 0, for a given
 * DeviceContext. The wrapper keeps the context given to create or the constructor. On each get
 * call it checks a Robust redirect on this class, then one on DeviceContext with that context as
 * receiver. If neither is active, it asks a freshly built LocationManagerProxy.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoProvider;
import com.meituan.android.common.locate.api.LocationManagerProxy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GpsEnabledProvider implements InfoProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Supplies the Android context used to build the location proxy; it must be non-null by the
     * time get runs.
     */
    private final DeviceContext source;

    public static InfoProvider create(DeviceContext source) {
        Object[] objArr = new Object[]{source};
        ChangeQuickRedirect changeQuickRedirect = GpsEnabledProvider.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "9237ef170a7f30ad715221617581e5e9", 5188146770730811392L) ? (InfoProvider) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "9237ef170a7f30ad715221617581e5e9") : new GpsEnabledProvider(source);
    }

    public GpsEnabledProvider(DeviceContext source) {
        this.source = source;
    }

    @Override // com.meituan.android.common.fingerprint.utils.InfoProvider
    public final Object get() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = GpsEnabledProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6ae6b882c2a1ea132762bf994fdc67df", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6ae6b882c2a1ea132762bf994fdc67df");
        }
        DeviceContext source = this.source;
        Object[] objArr2 = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = DeviceContext.changeQuickRedirect;
        // This redirect is bound to the stored DeviceContext instance rather than to a static
        // method, so a patch can see that context's fields.
        if (PatchProxy.isSupport(objArr2, source, changeQuickRedirect2, false, "6b6b2bddd948f40b28b5886623c395fa", 5188146770730811392L)) {
            return (Integer) PatchProxy.accessDispatch(objArr2, source, changeQuickRedirect2, false, "6b6b2bddd948f40b28b5886623c395fa");
        }
        // A new proxy tagged "mtg_fingerprint" is built on every call and not kept. A true answer
        // maps to 1 and false to 0, so the boxed result is always an Integer unless a redirect
        // supplies another value.
        return new LocationManagerProxy(source.context, "mtg_fingerprint").isProviderEnabled("gps") ? 1 : 0;
    }
}
