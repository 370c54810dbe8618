/*
 * Exposes the build display id from Build.DISPLAY as an InfoProvider, through one shared instance.
 * get() first lets a patch on its own redirect, and then one on BaseConfig.redirect, supply the
 * value. Only when neither applies does it read the platform field.
 */
package com.meituan.android.common.fingerprint;

import android.os.Build;

import com.meituan.android.common.fingerprint.utils.InfoProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BuildDisplaySupplier implements InfoProvider {
    public static ChangeQuickRedirect redirect;
    /**
     * There are no fields to vary, so instance() always returns this same object.
     */
    private static final BuildDisplaySupplier INSTANCE = new BuildDisplaySupplier();

    public static InfoProvider instance() {
        return INSTANCE;
    }

    @Override // com.meituan.android.common.fingerprint.utils.InfoProvider
    public final Object get() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "19595623581f461553f1b12ce11be1ad", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "19595623581f461553f1b12ce11be1ad");
        }
        Object[] configArgs = new Object[0];
        ChangeQuickRedirect configRedirect = BaseConfig.redirect;
        // A patched value from BaseConfig is cast to String; a patch that returns another type
        // throws ClassCastException.
        if (PatchProxy.isSupport(configArgs, null, configRedirect, true, "73c33f6233a894850ab6cd042299ff3b", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(configArgs, null, configRedirect, true, "73c33f6233a894850ab6cd042299ff3b");
        }
        return Build.DISPLAY;
    }
}
