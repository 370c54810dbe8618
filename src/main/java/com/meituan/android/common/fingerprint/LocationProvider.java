/*
 * Exposes a FingerprintProvider's location as an InfoProvider. create() wraps a provider, and
 * get() returns its getLocation() result unless one of two PatchProxy redirects supplies a
 * LocationInfo first. Unlike the providers built on DeviceContext, it holds a FingerprintProvider
 * directly.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.info.LocationInfo;
import com.meituan.android.common.fingerprint.provider.FingerprintProvider;
import com.meituan.android.common.fingerprint.utils.InfoProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LocationProvider implements InfoProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The source queried on each get(); it is set once, and a null here would fail at
     * getLocation().
     */
    private final FingerprintProvider provider;

    public LocationProvider(final FingerprintProvider provider) {
        this.provider = provider;
    }

    /**
     * A factory that a static redirect may replace; by default it returns a new provider.
     */
    public static InfoProvider create(final FingerprintProvider provider) {
        Object[] args = {provider};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "d19484815d3088bb43581074af93fad9", 5188146770730811392L)) {
            return (InfoProvider) PatchProxy.accessDispatch(args, null, redirect, true,
                    "d19484815d3088bb43581074af93fad9");
        }
        return new LocationProvider(provider);
    }

    @Override
    public final Object get() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "b3303b77ed8539ef949d7440cacdf864", 5188146770730811392L)) {
            return (Object) PatchProxy.accessDispatch(args, this, redirect, false, "b3303b77ed8539ef949d7440cacdf864");
        }
        FingerprintProvider provider = this.provider;
        Object[] innerArgs = {provider};
        ChangeQuickRedirect innerRedirect = DeviceContext.changeQuickRedirect;
        // The provider is passed to this redirect as an argument with no target object, so the
        // redirect can still read it.
        if (PatchProxy.isSupport(innerArgs, null, innerRedirect, true, "f89e5437a5b64168612785a3e9260fc0", 5188146770730811392L)) {
            return (LocationInfo) PatchProxy.accessDispatch(innerArgs, null, innerRedirect, true, "f89e5437a5b64168612785a3e9260fc0");
        }
        // Nothing is cached; the location comes fresh from the provider on each call.
        return provider.getLocation();
    }
}
