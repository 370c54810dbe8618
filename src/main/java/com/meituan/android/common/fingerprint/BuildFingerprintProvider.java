/*
 * Exposes the platform's Build.FINGERPRINT string through the InfoProvider interface, using one
 * shared instance. Each get call first checks two Robust patch redirects in turn: one registered
 * on this class, then one registered on DeviceContext. If either is active, its result is
 * returned. Only when neither is active does the call read the platform value.
 */
package com.meituan.android.common.fingerprint;

import android.os.Build;

import com.meituan.android.common.fingerprint.utils.InfoProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BuildFingerprintProvider implements InfoProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created eagerly and handed out by getInstance; the class keeps no per-instance state, so one
     * object serves every caller.
     */
    private static final BuildFingerprintProvider INSTANCE = new BuildFingerprintProvider();

    public static InfoProvider getInstance() {
        return INSTANCE;
    }

    @Override // com.meituan.android.common.fingerprint.utils.InfoProvider
    public final Object get() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BuildFingerprintProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "bedad0ecd18eeb6cdbf188c5c38caaaf", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "bedad0ecd18eeb6cdbf188c5c38caaaf");
        }
        Object[] objArr2 = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = DeviceContext.changeQuickRedirect;
        // This redirect is keyed on DeviceContext with a null receiver, as for a static method,
        // and its result is cast to String.
        if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect2, true, "dac0d6f7017914aadb7bef6472b5d3c6", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect2, true, "dac0d6f7017914aadb7bef6472b5d3c6");
        }
        return Build.FINGERPRINT;
    }
}
