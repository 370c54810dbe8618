/*
 * Supplies the value of Constants.INFO_VALUE through the InfoProvider interface, using one shared
 * instance. A get call checks a Robust patch redirect on this class, then one on DeviceContext. It
 * returns a patched result if either is active, and the constant otherwise. The provider reads
 * nothing from the device, so it gives the same value on every call unless a redirect intervenes.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.Constants;
import com.meituan.android.common.fingerprint.utils.InfoProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ConstantStringProvider implements InfoProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Single eagerly built instance returned by getInstance; the class has no fields besides the
     * static redirect, so sharing it changes nothing between calls.
     */
    private static final ConstantStringProvider INSTANCE = new ConstantStringProvider();

    public static InfoProvider getInstance() {
        return INSTANCE;
    }

    @Override // com.meituan.android.common.fingerprint.utils.InfoProvider
    public final Object get() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ConstantStringProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e90ec1ec20bdcca6b22272dec29d89de", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e90ec1ec20bdcca6b22272dec29d89de");
        }
        Object[] objArr2 = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = DeviceContext.changeQuickRedirect;
        // Second, static-style redirect registered on DeviceContext; when active, its result
        // replaces the constant.
        if (PatchProxy.isSupport(objArr2, null, changeQuickRedirect2, true, "995b12302a4c0d6c2002a5bc30522520", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(objArr2, null, changeQuickRedirect2, true, "995b12302a4c0d6c2002a5bc30522520");
        }
        return Constants.INFO_VALUE;
    }
}
