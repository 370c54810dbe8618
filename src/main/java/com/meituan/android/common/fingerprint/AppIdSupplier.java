/*
 * Adapts a FingerprintProvider into an InfoProvider whose get() returns the provider's app id. The
 * static factory of() builds a new wrapper on each call. get() asks the provider every time it
 * runs and keeps no cached value. Both methods first ask PatchProxy whether a patch held in
 * redirect handles the call; if one does, its result is returned in place of the plain code's
 * result.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.provider.FingerprintProvider;
import com.meituan.android.common.fingerprint.utils.InfoProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class AppIdSupplier implements InfoProvider {
    /**
     * Patch hook that PatchProxy checks at the top of each method of this class.
     */
    public static ChangeQuickRedirect redirect;
    private final FingerprintProvider provider;

    public AppIdSupplier(FingerprintProvider provider) {
        this.provider = provider;
    }

    public static InfoProvider of(FingerprintProvider provider) {
        Object[] objArr = {provider};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        return (InfoProvider) (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "8855e3a6b2fd6d3ceb5e9c7691ba55f8", 5188146770730811392L) ? PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "8855e3a6b2fd6d3ceb5e9c7691ba55f8") : new AppIdSupplier(provider));
    }

    @Override // com.meituan.android.common.fingerprint.utils.InfoProvider
    public final Object get() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "35515e7daed482efead2e41a48ed7668", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "35515e7daed482efead2e41a48ed7668");
        }
        FingerprintProvider provider = this.provider;
        Object[] configArgs = {provider};
        ChangeQuickRedirect configRedirect = BaseConfig.redirect;
        // A second patch point, on BaseConfig.redirect, may supply the id instead. Its result is
        // cast to String, so that patch has to return a String.
        if (PatchProxy.isSupport(configArgs, null, configRedirect, true, "d800c42828f04848f4c55cee313f93d3", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(configArgs, null, configRedirect, true, "d800c42828f04848f4c55cee313f93d3");
        }
        // Because the provider is read on every call, a change to its app id shows up on the next
        // get(). A null provider throws here.
        return provider.getAppId();
    }
}
