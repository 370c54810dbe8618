/*
 * Reads the SIM's IMSI for the context in a DeviceContext and returns "unknown" when it cannot.
 * create() wraps a DeviceContext, and get() checks a telephony manager, a permission and the
 * target SDK before calling AppUtil.getIMSI. Two PatchProxy redirects can replace the result
 * first.
 */
package com.meituan.android.common.fingerprint;

import android.text.TextUtils;

import com.meituan.android.common.fingerprint.utils.InfoProvider;
import com.meituan.android.common.fingerprint.utils.PermissionChecker2;
import com.meituan.android.common.unionid.oneid.util.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ImsiProvider implements InfoProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Supplies the telephony manager that must be non-null and the context used for the
     * permission, SDK and IMSI lookups.
     */
    private final DeviceContext cache;

    public ImsiProvider(final DeviceContext deviceContext) {
        this.cache = deviceContext;
    }

    /**
     * A factory that a static redirect may replace; by default it returns a new provider.
     */
    public static InfoProvider create(final DeviceContext deviceContext) {
        Object[] args = {deviceContext};
        ChangeQuickRedirect redirect = ImsiProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "e4a5b5ddb6a291b2f3c579be3d01fd9d", 5188146770730811392L)) {
            return (InfoProvider) PatchProxy.accessDispatch(args, null, redirect, true,
                    "e4a5b5ddb6a291b2f3c579be3d01fd9d");
        }
        return new ImsiProvider(deviceContext);
    }

    @Override
    public final Object get() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = ImsiProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "a55051644994976b1a9a207cf4d8d86b", 5188146770730811392L)) {
            return (Object) PatchProxy.accessDispatch(args, this, redirect, false, "a55051644994976b1a9a207cf4d8d86b");
        }
        DeviceContext deviceContext = this.cache;
        Object[] innerArgs = new Object[0];
        ChangeQuickRedirect innerRedirect = DeviceContext.changeQuickRedirect;
        // A redirect tied to this DeviceContext instance can return its own String in place of the
        // lookup.
        if (PatchProxy.isSupport(innerArgs, deviceContext, innerRedirect, false, "0d8b2dc76674b9ce8ee0abbc130ea296", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(innerArgs, deviceContext, innerRedirect, false, "0d8b2dc76674b9ce8ee0abbc130ea296");
        }
        // The IMSI is only read with the phone state permission and a target SDK below 29
        if (deviceContext.telephonyManager != null
                && PermissionChecker2.hasPermission("android.permission.READ_PHONE_STATE", deviceContext.context)
                && deviceContext.context.getApplicationInfo().targetSdkVersion < 29) {
            // Nothing is cached, so the IMSI is read again on every call.
            String imsi = AppUtil.getIMSI(deviceContext.context);
            // TextUtils.isEmpty is true for both null and "", so neither is returned.
            if (!TextUtils.isEmpty(imsi)) {
                return imsi;
            }
        }
        // Reached when the telephony manager is null, the permission is missing, the target SDK is
        // 29 or higher, or the IMSI came back empty.
        return "unknown";
    }
}
