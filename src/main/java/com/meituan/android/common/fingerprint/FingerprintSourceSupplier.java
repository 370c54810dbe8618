/*
 * Wraps a BaseConfig so that get() returns the value of its getFingerprintSource() method as an
 * InfoProvider result. of() creates a new wrapper on each call. Only this class's own redirect is
 * checked before the config is asked.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.InfoProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class FingerprintSourceSupplier implements InfoProvider {
    public static ChangeQuickRedirect redirect;
    /**
     * The config is held by reference and queried on every call, so later changes to it are seen.
     */
    private final BaseConfig source;

    public FingerprintSourceSupplier(BaseConfig source) {
        this.source = source;
    }

    public static InfoProvider of(BaseConfig source) {
        Object[] objArr = {source};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        return (InfoProvider) (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "409c9a3aeb97b6d97dfdb397b3ee1264", 5188146770730811392L) ? PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "409c9a3aeb97b6d97dfdb397b3ee1264") : new FingerprintSourceSupplier(source));
    }

    @Override // com.meituan.android.common.fingerprint.utils.InfoProvider
    public final Object get() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        // Unlike the other config-backed suppliers, get() makes no second check on
        // BaseConfig.redirect. getFingerprintSource() runs each time get() does.
        return (Object) (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "93ff0862b922a4fcc100d80d0ea47cc6", 5188146770730811392L) ? PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "93ff0862b922a4fcc100d80d0ea47cc6") : this.source.getFingerprintSource());
    }
}
