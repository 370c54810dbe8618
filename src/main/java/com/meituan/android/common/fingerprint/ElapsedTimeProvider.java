/*
 * Reports an elapsed-time value for the Android context held in a given DeviceContext. create()
 * builds one provider per context, and get() passes that context to Constants.getElapsedTime. Two
 * PatchProxy redirects can replace the result before that call.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.Constants;
import com.meituan.android.common.fingerprint.utils.InfoProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ElapsedTimeProvider implements InfoProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The DeviceContext whose context field is read on every get(); it is set once and never
     * changed.
     */
    private final DeviceContext cache;

    public ElapsedTimeProvider(final DeviceContext deviceContext) {
        this.cache = deviceContext;
    }

    /**
     * A factory that a static redirect may replace; by default it wraps the given DeviceContext in
     * a new provider.
     */
    public static InfoProvider create(final DeviceContext deviceContext) {
        Object[] args = {deviceContext};
        ChangeQuickRedirect redirect = ElapsedTimeProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "ae29d308db597eadf75adc28bc88e3e2", 5188146770730811392L)) {
            return (InfoProvider) PatchProxy.accessDispatch(args, null, redirect, true,
                    "ae29d308db597eadf75adc28bc88e3e2");
        }
        return new ElapsedTimeProvider(deviceContext);
    }

    @Override
    public final Object get() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = ElapsedTimeProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "2e38943686ab9db6dca326c90f59a36a", 5188146770730811392L)) {
            return (Object) PatchProxy.accessDispatch(args, this, redirect, false, "2e38943686ab9db6dca326c90f59a36a");
        }
        DeviceContext deviceContext = this.cache;
        Object[] innerArgs = new Object[0];
        ChangeQuickRedirect innerRedirect = DeviceContext.changeQuickRedirect;
        // This check targets the stored DeviceContext instance rather than null, so a redirect can
        // act per context.
        if (PatchProxy.isSupport(innerArgs, deviceContext, innerRedirect, false, "f48a605e31e9c6c04f7cfbdec3694d94", 5188146770730811392L)) {
            return (Long) PatchProxy.accessDispatch(innerArgs, deviceContext, innerRedirect, false, "f48a605e31e9c6c04f7cfbdec3694d94");
        }
        // Each call asks Constants afresh; nothing is cached here.
        return Constants.getElapsedTime(deviceContext.context);
    }
}
