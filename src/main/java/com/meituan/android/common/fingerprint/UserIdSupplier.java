/*
 * Adapts a FingerprintProvider into an InfoProvider whose get() returns the provider's user id.
 * of() builds a new wrapper on each call. get() asks the provider each time it runs, so no user id
 * is held here. Before it asks, a patch in this class's redirect and then one in
 * BaseConfig.redirect may supply the result instead.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.provider.FingerprintProvider;
import com.meituan.android.common.fingerprint.utils.InfoProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class UserIdSupplier implements InfoProvider {
    public static ChangeQuickRedirect redirect;
    /**
     * Set once by the constructor. It must not be null when get() runs, because get() calls it
     * without checking.
     */
    private final FingerprintProvider provider;

    public UserIdSupplier(FingerprintProvider provider) {
        this.provider = provider;
    }

    public static InfoProvider of(FingerprintProvider provider) {
        Object[] objArr = {provider};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        return (InfoProvider) (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "e7c8096a6e7ce797a9c52eaca8dfae7d", 5188146770730811392L) ? PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "e7c8096a6e7ce797a9c52eaca8dfae7d") : new UserIdSupplier(provider));
    }

    @Override // com.meituan.android.common.fingerprint.utils.InfoProvider
    public final Object get() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6c8feaa235d9984ab36de58cad743903", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6c8feaa235d9984ab36de58cad743903");
        }
        FingerprintProvider provider = this.provider;
        Object[] configArgs = {provider};
        ChangeQuickRedirect configRedirect = BaseConfig.redirect;
        // The provider is passed to the patch check, so a patch on BaseConfig can derive the user
        // id from the same source.
        if (PatchProxy.isSupport(configArgs, null, configRedirect, true, "456437b9fd6539990de19ac26f3421a7", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(configArgs, null, configRedirect, true, "456437b9fd6539990de19ac26f3421a7");
        }
        // The provider's answer, null included, goes straight back to the caller. A user change in
        // the provider is seen on the next call.
        return provider.getUserId();
    }
}
