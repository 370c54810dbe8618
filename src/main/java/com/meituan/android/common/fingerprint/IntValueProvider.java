/*
 * Returns the integer from Constants.getIntValue() through one shared InfoProvider instance,
 * unless one of two PatchProxy redirects supplies it first.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.utils.Constants;
import com.meituan.android.common.fingerprint.utils.InfoProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class IntValueProvider implements InfoProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final IntValueProvider instance = new IntValueProvider();

    public static InfoProvider getInstance() {
        return instance;
    }

    @Override
    public final Object get() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = IntValueProvider.changeQuickRedirect;
        // A redirect on this class takes over the whole call.
        if (PatchProxy.isSupport(args, this, redirect, false, "ddb8a46ed3a28cca96e3536536691e31", 5188146770730811392L)) {
            return (Object) PatchProxy.accessDispatch(args, this, redirect, false, "ddb8a46ed3a28cca96e3536536691e31");
        }
        Object[] innerArgs = new Object[0];
        ChangeQuickRedirect innerRedirect = DeviceContext.changeQuickRedirect;
        // A static redirect through DeviceContext's field can also return the value, as an
        // Integer.
        if (PatchProxy.isSupport(innerArgs, null, innerRedirect, true, "1dea8350610bd8d47a6deb92bf506df5", 5188146770730811392L)) {
            return (Integer) PatchProxy.accessDispatch(innerArgs, null, innerRedirect, true, "1dea8350610bd8d47a6deb92bf506df5");
        }
        // Nothing is cached here, so Constants is asked on every call.
        return Constants.getIntValue();
    }
}
