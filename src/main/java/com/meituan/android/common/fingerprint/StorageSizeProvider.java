/*
 * Reports a storage size for the context in a given DeviceContext. create() builds the provider,
 * and get() calls Constants.getStorageSize with the stored context. Either of two PatchProxy
 * redirects can supply the value first.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.Constants;
import com.meituan.android.common.fingerprint.utils.InfoProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StorageSizeProvider implements InfoProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the DeviceContext whose context field is read on each get(); it is assigned once.
     */
    private final DeviceContext cache;

    public StorageSizeProvider(final DeviceContext deviceContext) {
        this.cache = deviceContext;
    }

    /**
     * A factory that a static redirect may replace; by default it returns a new provider.
     */
    public static InfoProvider create(DeviceContext deviceContext) {
        Object[] args = {deviceContext};
        ChangeQuickRedirect redirect = StorageSizeProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "d87cb765dc942776428c5f61fcb1fa7e", 5188146770730811392L)) {
            return (InfoProvider) PatchProxy.accessDispatch(args, null, redirect, true,
                    "d87cb765dc942776428c5f61fcb1fa7e");
        }
        return new StorageSizeProvider(deviceContext);
    }

    @Override
    public final Object get() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = StorageSizeProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "b5613a5a6a96681661609d7b3b0d1953", 5188146770730811392L)) {
            return (Object) PatchProxy.accessDispatch(args, this, redirect, false, "b5613a5a6a96681661609d7b3b0d1953");
        }
        DeviceContext deviceContext = this.cache;
        Object[] innerArgs = new Object[0];
        ChangeQuickRedirect innerRedirect = DeviceContext.changeQuickRedirect;
        // A redirect tied to this DeviceContext instance can return its own Long in place of the
        // measurement.
        if (PatchProxy.isSupport(innerArgs, deviceContext, innerRedirect, false, "b12ef49c9356f420b5e1d29795d9d5a0", 5188146770730811392L)) {
            return (Long) PatchProxy.accessDispatch(innerArgs, deviceContext, innerRedirect, false, "b12ef49c9356f420b5e1d29795d9d5a0");
        }
        // Nothing is cached, so the size is read again on every call.
        return Constants.getStorageSize(deviceContext.context);
    }
}
