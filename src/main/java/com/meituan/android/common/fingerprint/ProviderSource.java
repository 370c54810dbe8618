/*
 * Adapts a FingerprintProvider to the InfoProvider interface: get() returns provider.getValue(). A
 * patch for get(), or for a static DeviceContext method that takes the provider, can supply the
 * result first.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.provider.FingerprintProvider;
import com.meituan.android.common.fingerprint.utils.InfoProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ProviderSource implements InfoProvider {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Set once by the constructor and never null-checked, so a null provider fails only when get()
     * reaches getValue().
     */
    private final FingerprintProvider provider;

    public ProviderSource(final FingerprintProvider provider) {
        this.provider = provider;
    }

    /**
     * Factory in place of the constructor; a patch installed for it can return another
     * InfoProvider.
     */
    public static InfoProvider create(final FingerprintProvider provider) {
        Object[] objArr = {provider};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "4272845eb6f6fc8a0722e97aaf3863ae", 5188146770730811392L)) {
            return (InfoProvider) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "4272845eb6f6fc8a0722e97aaf3863ae");
        }
        return new ProviderSource(provider);
    }

    @Override
    public Object get() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a042234fd452bb42c0d4b21191d18534", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a042234fd452bb42c0d4b21191d18534");
        }
        FingerprintProvider provider = this.provider;
        Object[] providerArgs = {provider};
        ChangeQuickRedirect staticRedirect = DeviceContext.patchRedirect;
        // A patch result is cast to Long before it is returned.
        if (PatchProxy.isSupport(providerArgs, null, staticRedirect, true, "0737a6801409c31415c67914365cdbe9", 5188146770730811392L)) {
            return (Long) PatchProxy.accessDispatch(providerArgs, null, staticRedirect, true, "0737a6801409c31415c67914365cdbe9");
        }
        // Nothing is cached: getValue() runs on every get(), so the result reflects the provider
        // at that moment.
        return provider.getValue();
    }
}
