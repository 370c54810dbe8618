/*
 * Wraps DeviceContext.getDeviceInfo as a shared InfoProvider, so callers that work with providers
 * can fetch that value like any other.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DeviceInfoProvider implements InfoProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final DeviceInfoProvider INSTANCE = new DeviceInfoProvider();

    public static InfoProvider getInstance() {
        return INSTANCE;
    }

    @Override // com.meituan.android.common.fingerprint.utils.InfoProvider
    public final Object get() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = DeviceInfoProvider.changeQuickRedirect;
        // If the Robust redirect for this method is active, its result is returned. Otherwise the
        // static DeviceContext.getDeviceInfo is called, and its value is passed through unchanged.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "bdb6516a2ac9a6611b09c5714011dd31", 5188146770730811392L) ? PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "bdb6516a2ac9a6611b09c5714011dd31") : DeviceContext.getDeviceInfo();
    }
}
