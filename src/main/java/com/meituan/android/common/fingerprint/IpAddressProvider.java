/*
 * Formats the device's current Wi-Fi IPv4 address as a dotted string, or "unknown". The wrapper
 * keeps the DeviceContext given to create or the constructor. Each get call checks a Robust
 * redirect on this class, then an instance redirect on DeviceContext. It then reads the address
 * through that context's wifiMonitor, but only when Wi-Fi is enabled and the app holds
 * ACCESS_WIFI_STATE.
 */
package com.meituan.android.common.fingerprint;

import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.meituan.android.common.fingerprint.utils.InfoProvider;
import com.meituan.android.common.fingerprint.utils.PermissionChecker2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class IpAddressProvider implements InfoProvider {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Provides both the wifiMonitor, which may be null, and the Android context used for the
     * permission check.
     */
    private final DeviceContext source;

    public static InfoProvider create(DeviceContext source) {
        Object[] objArr = new Object[]{source};
        ChangeQuickRedirect changeQuickRedirect = IpAddressProvider.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "333b81c88032e5adc8c1bfb9811d671e", 5188146770730811392L) ? (InfoProvider) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "333b81c88032e5adc8c1bfb9811d671e") : new IpAddressProvider(source);
    }

    public IpAddressProvider(DeviceContext source) {
        this.source = source;
    }

    @Override // com.meituan.android.common.fingerprint.utils.InfoProvider
    public final Object get() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = IpAddressProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "fe673eec5b5722ef0e6e2fd438424b78", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "fe673eec5b5722ef0e6e2fd438424b78");
        }
        DeviceContext source = this.source;
        Object[] objArr2 = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = DeviceContext.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr2, source, changeQuickRedirect2, false, "afb66a8290fb8ecc7712436b71d88099", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(objArr2, source, changeQuickRedirect2, false, "afb66a8290fb8ecc7712436b71d88099");
        }
        // The checks run left to right: the null test comes first so the state read cannot fail.
        // The permission check runs only when Wi-Fi is enabled, so any failed condition falls
        // through to "unknown".
        if (source.wifiMonitor != null && source.wifiMonitor.getWifiState() == WifiManager.WIFI_STATE_ENABLED
                && PermissionChecker2.hasPermission("android.permission.ACCESS_WIFI_STATE", source.context)) {
            WifiInfo wifiInfo = source.wifiMonitor.getConnectionInfo();
            if (wifiInfo != null) {
                // the address int holds the octets in little-endian order
                int ipAddress = wifiInfo.getIpAddress();
                return (ipAddress & 0xff) + "." + (ipAddress >> 8 & 0xff) + "." + (ipAddress >> 16 & 0xff) + "."
                        + (ipAddress >> 24 & 0xff);
            }
        }
        // Returned when there is no monitor, Wi-Fi is off, the permission is missing, or no
        // connection info is available.
        return "unknown";
    }
}
