/*
 * Wraps a FingerprintProvider so that get() returns its channel string, for code that works only
 * with InfoProvider. of() creates a fresh wrapper for each call. get() delegates to the provider
 * every time it runs, with no caching. Before it delegates, a patch in this class's redirect and
 * then one in BaseConfig.redirect may supply the result instead.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.provider.FingerprintProvider;
import com.meituan.android.common.fingerprint.utils.InfoProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ChannelSupplier implements InfoProvider {
    public static ChangeQuickRedirect redirect;
    /**
     * This is the only source of the channel value. It is set once in the constructor and never
     * replaced.
     */
    private final FingerprintProvider provider;

    public ChannelSupplier(FingerprintProvider provider) {
        this.provider = provider;
    }

    public static InfoProvider of(FingerprintProvider provider) {
        Object[] objArr = {provider};
        ChangeQuickRedirect changeQuickRedirect = redirect;
        return (InfoProvider) (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "71c948188c7d17ef9d84d1b440c9e29e", 5188146770730811392L) ? PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "71c948188c7d17ef9d84d1b440c9e29e") : new ChannelSupplier(provider));
    }

    @Override // com.meituan.android.common.fingerprint.utils.InfoProvider
    public final Object get() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = redirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "51588b6fdda95dd8dd517679eeb7c4df", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "51588b6fdda95dd8dd517679eeb7c4df");
        }
        FingerprintProvider provider = this.provider;
        Object[] configArgs = {provider};
        ChangeQuickRedirect configRedirect = BaseConfig.redirect;
        // The patch check receives the provider as its argument, so a patch can compute the
        // channel from the same provider object.
        if (PatchProxy.isSupport(configArgs, null, configRedirect, true, "bf245baec56bb169b1ab5ec78ce70978", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(configArgs, null, configRedirect, true, "bf245baec56bb169b1ab5ec78ce70978");
        }
        // Whatever the provider returns, null included, is passed through unchanged to the caller.
        return provider.getChannel();
    }
}
