/*
 * Exposes the device brand from Build.BRAND as an InfoProvider, through one shared instance. get()
 * first lets a patch on its own redirect field, and then one on BaseConfig.redirect, replace the
 * value. Only when neither applies does it return the platform field.
 */
package com.meituan.android.common.fingerprint;

import android.os.Build;

import com.meituan.android.common.fingerprint.utils.InfoProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BuildBrandSupplier implements InfoProvider {
    public static ChangeQuickRedirect redirect;
    /**
     * The class keeps no state, so one eagerly created instance is shared by every caller of
     * instance().
     */
    private static final BuildBrandSupplier INSTANCE = new BuildBrandSupplier();

    public static InfoProvider instance() {
        return INSTANCE;
    }

    @Override // com.meituan.android.common.fingerprint.utils.InfoProvider
    public final Object get() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9786d398fe33c9e5629e80d42ebae9cf", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9786d398fe33c9e5629e80d42ebae9cf");
        }
        Object[] configArgs = new Object[0];
        ChangeQuickRedirect configRedirect = BaseConfig.redirect;
        if (PatchProxy.isSupport(configArgs, null, configRedirect, true, "b9f2d8d91f581b713ded4cc6ecfb1327", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(configArgs, null, configRedirect, true, "b9f2d8d91f581b713ded4cc6ecfb1327");
        }
        // Build.BRAND does not change while the process runs, so repeated calls return the same
        // string.
        return Build.BRAND;
    }
}
