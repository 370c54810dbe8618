/*
 * Provides a secondary HashInfoWithNumber for the context held in a DeviceContext. It is collected
 * once through SecondaryHashCollector and stored in the static DeviceContext.cachedInfo. Every
 * later call from any instance gets that stored value. Two PatchProxy redirects can replace the
 * result before the cache is checked.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.info.HashInfoWithNumber;
import com.meituan.android.common.fingerprint.utils.InfoProvider;
import com.meituan.android.common.fingerprint.utils.SecondaryHashCollector;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SecondaryHashInfoProvider implements InfoProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Supplies the Android context handed to the collector; it is set once.
     */
    private final DeviceContext cache;

    public SecondaryHashInfoProvider(final DeviceContext deviceContext) {
        this.cache = deviceContext;
    }

    /**
     * A factory that a static redirect may replace; by default it wraps the DeviceContext in a new
     * provider.
     */
    public static InfoProvider create(DeviceContext deviceContext) {
        Object[] args = {deviceContext};
        ChangeQuickRedirect redirect = SecondaryHashInfoProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "592ac1d333be98169158dbbe8b3c5592", 5188146770730811392L)) {
            return (InfoProvider) PatchProxy.accessDispatch(args, null, redirect, true,
                    "592ac1d333be98169158dbbe8b3c5592");
        }
        return new SecondaryHashInfoProvider(deviceContext);
    }

    @Override
    public final Object get() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = SecondaryHashInfoProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "9f24101b6c882c495567fa2ecef29ba3", 5188146770730811392L)) {
            return (Object) PatchProxy.accessDispatch(args, this, redirect, false, "9f24101b6c882c495567fa2ecef29ba3");
        }
        DeviceContext deviceContext = this.cache;
        Object[] innerArgs = new Object[0];
        ChangeQuickRedirect innerRedirect = DeviceContext.changeQuickRedirect;
        // A redirect tied to this DeviceContext instance can return its own hash, and the shared
        // cache is then left untouched.
        if (PatchProxy.isSupport(innerArgs, deviceContext, innerRedirect, false, "37a34023b16ba0c85bbd46e11656b388", 5188146770730811392L)) {
            return (HashInfoWithNumber) PatchProxy.accessDispatch(innerArgs, deviceContext, innerRedirect, false,
                    "37a34023b16ba0c85bbd46e11656b388");
        }
        // Computed once and cached
        if (DeviceContext.cachedInfo.secondaryHash != null) {
            // The field is static, so every provider instance sees the same stored hash, whatever
            // DeviceContext it holds.
            return DeviceContext.cachedInfo.secondaryHash;
        }
        // Runs only while nothing is cached yet.
        HashInfoWithNumber number = SecondaryHashCollector.collect(deviceContext.context);
        // If the collector returns null, null is stored, so the next call collects again.
        DeviceContext.cachedInfo.secondaryHash = number;
        return number;
    }
}
