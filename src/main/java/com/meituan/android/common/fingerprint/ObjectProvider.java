/*
 * Returns DeviceInfoUtils.getDeviceInfo() through one shared InfoProvider instance.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.DeviceInfoUtils;
import com.meituan.android.common.fingerprint.utils.InfoProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ObjectProvider implements InfoProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final ObjectProvider instance = new ObjectProvider();

    public static InfoProvider getInstance() {
        return instance;
    }

    @Override
    public final Object get() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = ObjectProvider.changeQuickRedirect;
        // Unlike the other providers, this one has only a single redirect check, on this class.
        if (PatchProxy.isSupport(args, this, redirect, false, "14e526816be46631493cc0a21bbe1ca8", 5188146770730811392L)) {
            return (Object) PatchProxy.accessDispatch(args, this, redirect, false, "14e526816be46631493cc0a21bbe1ca8");
        }
        // The device info is fetched on each call with no caching here.
        return DeviceInfoUtils.getDeviceInfo();
    }

}
