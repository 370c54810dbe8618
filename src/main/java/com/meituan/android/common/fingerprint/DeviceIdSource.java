/*
 * Returns the device identifier from AppUtil.getDeviceId, or "unknown" when it cannot or may not
 * be read. get() checks for a telephony service, the phone state permission and the app's target
 * SDK before asking. Any failed check or empty result gives the same fallback.
 */
package com.meituan.android.common.fingerprint;

import android.text.TextUtils;

import com.meituan.android.common.fingerprint.utils.InfoProvider;
import com.meituan.android.common.fingerprint.utils.PermissionChecker2;
import com.meituan.android.common.unionid.oneid.util.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DeviceIdSource implements InfoProvider {
    public static ChangeQuickRedirect patchRedirect;

    private final DeviceContext config;

    public DeviceIdSource(final DeviceContext config) {
        this.config = config;
    }

    public static InfoProvider create(final DeviceContext config) {
        Object[] objArr = {config};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "ba021193126c3109fa5b7111c30504a7", 5188146770730811392L)) {
            return (InfoProvider) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "ba021193126c3109fa5b7111c30504a7");
        }
        return new DeviceIdSource(config);
    }

    @Override
    public Object get() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "20f5452c8cbaf7b0c19ebd2bccd88a40", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "20f5452c8cbaf7b0c19ebd2bccd88a40");
        }
        DeviceContext config = this.config;
        Object[] configArgs = new Object[0];
        ChangeQuickRedirect configRedirect = DeviceContext.patchRedirect;
        // A patch for the matching DeviceContext method returns its String in place of any
        // permission check.
        if (PatchProxy.isSupport(configArgs, config, configRedirect, false, "76e194e329b52249732ebe2b0a72aaca", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(configArgs, config, configRedirect, false, "76e194e329b52249732ebe2b0a72aaca");
        }
        // The device id is only read below target SDK 29 and with the phone state permission
        if (config.telephonyManager != null
                && PermissionChecker2.hasPermission("android.permission.READ_PHONE_STATE", config.context)
                && config.context.getApplicationInfo().targetSdkVersion < 29) {
            // The checks short-circuit in order, so with no TelephonyManager neither the
            // permission nor the target SDK is looked at. An app targeting 30 reaches "unknown"
            // without calling getDeviceId.
            String deviceId = AppUtil.getDeviceId(config.context);
            // TextUtils.isEmpty treats null and "" alike, so either one falls through to
            // "unknown".
            if (!TextUtils.isEmpty(deviceId)) {
                return deviceId;
            }
        }
        return "unknown";
    }
}
