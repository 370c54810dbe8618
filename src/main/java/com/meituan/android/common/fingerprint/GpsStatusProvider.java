/*
 * Reports the enabled state of the DeviceContext's GPS monitor as Integer 1 or 0. The wrapper
 * keeps the context given to create or the constructor. Each get call checks a Robust redirect on
 * this class, then an instance redirect on DeviceContext. After that, it reads source.gpsMonitor
 * directly. Unlike the location-manager query used elsewhere, this reads state already held by the
 * monitor object.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class GpsStatusProvider implements InfoProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The DeviceContext whose gpsMonitor field is read on every get; that field may be null.
     */
    private final DeviceContext source;

    public static InfoProvider create(DeviceContext source) {
        Object[] objArr = new Object[]{source};
        ChangeQuickRedirect changeQuickRedirect = GpsStatusProvider.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "a9e00f970292746ec5e971803146a964", 5188146770730811392L) ? (InfoProvider) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "a9e00f970292746ec5e971803146a964") : new GpsStatusProvider(source);
    }

    public GpsStatusProvider(DeviceContext source) {
        this.source = source;
    }

    @Override // com.meituan.android.common.fingerprint.utils.InfoProvider
    public final Object get() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = GpsStatusProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b031335035bf0fae333d5d3dc3840743", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b031335035bf0fae333d5d3dc3840743");
        }
        DeviceContext source = this.source;
        Object[] objArr2 = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = DeviceContext.changeQuickRedirect;
        // Instance redirect on the stored DeviceContext; when active, its Integer result replaces
        // the monitor reading.
        if (PatchProxy.isSupport(objArr2, source, changeQuickRedirect2, false, "ecc7c4f79b13a17c8dbe952455ca98f8", 5188146770730811392L)) {
            return (Integer) PatchProxy.accessDispatch(objArr2, source, changeQuickRedirect2, false, "ecc7c4f79b13a17c8dbe952455ca98f8");
        }
        // With no monitor, the method returns 0, the same value as a disabled monitor, so callers
        // cannot tell an absent monitor from a disabled one.
        if (source.gpsMonitor != null) {
            return source.gpsMonitor.isEnabled() ? 1 : 0;
        }
        return 0;
    }
}
