/*
 * Reports the raw status code held by the DeviceContext's GPS monitor as an Integer. The wrapper
 * keeps the context given to create or the constructor. Each get call checks a Robust redirect on
 * this class, then an instance redirect on DeviceContext, then reads source.gpsMonitor. A missing
 * monitor yields 0 rather than an error.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class IntStatusProvider implements InfoProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Context whose gpsMonitor is read fresh on every get; the monitor may be null.
     */
    private final DeviceContext source;

    public static InfoProvider create(DeviceContext source) {
        Object[] objArr = new Object[]{source};
        ChangeQuickRedirect changeQuickRedirect = IntStatusProvider.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "07ee8a66f0aa0f33f6f67e388a3f841d", 5188146770730811392L) ? (InfoProvider) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "07ee8a66f0aa0f33f6f67e388a3f841d") : new IntStatusProvider(source);
    }

    public IntStatusProvider(DeviceContext source) {
        this.source = source;
    }

    @Override // com.meituan.android.common.fingerprint.utils.InfoProvider
    public final Object get() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = IntStatusProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "323332914d8bedc5c37a31a11f609ad3", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "323332914d8bedc5c37a31a11f609ad3");
        }
        DeviceContext source = this.source;
        Object[] objArr2 = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = DeviceContext.changeQuickRedirect;
        // Instance redirect keyed on the stored DeviceContext; an active patch supplies the
        // Integer result instead of the monitor.
        if (PatchProxy.isSupport(objArr2, source, changeQuickRedirect2, false, "4bf854ab19fc72380a0ee17c24d2864c", 5188146770730811392L)) {
            return (Integer) PatchProxy.accessDispatch(objArr2, source, changeQuickRedirect2, false, "4bf854ab19fc72380a0ee17c24d2864c");
        }
        if (source.gpsMonitor != null) {
            // Passes getStatus through unmapped, unlike the enabled flag, so any value the monitor
            // reports reaches the caller.
            return source.gpsMonitor.getStatus();
        }
        // The fallback 0 may equal a real status value, so callers cannot tell a missing monitor
        // from that status.
        return 0;
    }
}
