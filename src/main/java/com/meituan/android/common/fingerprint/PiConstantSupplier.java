/*
 * Supplies a fixed numeric string through one shared InfoProvider instance. get() first lets
 * patches on its own redirect and on BaseConfig.redirect replace the value, and otherwise returns
 * the literal.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class PiConstantSupplier implements InfoProvider {
    public static ChangeQuickRedirect redirect;
    /**
     * The class holds no state, so a single instance serves every caller of instance().
     */
    private static final PiConstantSupplier INSTANCE = new PiConstantSupplier();

    public static InfoProvider instance() {
        return INSTANCE;
    }

    @Override // com.meituan.android.common.fingerprint.utils.InfoProvider
    public final Object get() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "990c422f61c26a9294560d9989bad8b7", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "990c422f61c26a9294560d9989bad8b7");
        }
        Object[] configArgs = new Object[0];
        ChangeQuickRedirect configRedirect = BaseConfig.redirect;
        // The second patch point is static, like the value it can override.
        if (PatchProxy.isSupport(configArgs, null, configRedirect, true, "2ce9f390ba9f19ec7e036e765085af78", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(configArgs, null, configRedirect, true, "2ce9f390ba9f19ec7e036e765085af78");
        }
        // The same string literal is returned on every call, whatever the device.
        return "3.14159265358979323846264338327950288419716939937510";
    }
}
