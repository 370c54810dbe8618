/*
 * Turns the currently connected Wi-Fi network, as reported by DeviceContext.getConnectWifiInfo,
 * into a list of at most one ConnectWifiInfo. create() wraps a DeviceContext, and get() reads the
 * connection for its context on each call. Two PatchProxy redirects can supply a List first.
 */
package com.meituan.android.common.fingerprint;

import com.meituan.android.common.fingerprint.info.ConnectWifiInfo;
import com.meituan.android.common.fingerprint.utils.InfoProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class WifiInfoListProvider implements InfoProvider {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Supplies the Android context passed to the Wi-Fi lookup; it is set once.
     */
    private final DeviceContext cache;

    public WifiInfoListProvider(final DeviceContext deviceContext) {
        this.cache = deviceContext;
    }

    /**
     * A factory that a static redirect may replace; by default it returns a new provider.
     */
    public static InfoProvider create(final DeviceContext deviceContext) {
        Object[] args = {deviceContext};
        ChangeQuickRedirect redirect = WifiInfoListProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "af5d599aa961c832b592127db0be2eb3", 5188146770730811392L)) {
            return (InfoProvider) PatchProxy.accessDispatch(args, null, redirect, true,
                    "af5d599aa961c832b592127db0be2eb3");
        }
        return new WifiInfoListProvider(deviceContext);
    }

    @Override
    public final Object get() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = WifiInfoListProvider.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "34469b1c1acccb1527a55aeda3dadf4d", 5188146770730811392L)) {
            return (Object) PatchProxy.accessDispatch(args, this, redirect, false, "34469b1c1acccb1527a55aeda3dadf4d");
        }
        DeviceContext deviceContext = this.cache;
        Object[] innerArgs = new Object[0];
        ChangeQuickRedirect innerRedirect = DeviceContext.changeQuickRedirect;
        // A redirect tied to this DeviceContext instance can return its own List.
        if (PatchProxy.isSupport(innerArgs, deviceContext, innerRedirect, false, "9a8d45c9cb2f184bebb6ed03cac584bd", 5188146770730811392L)) {
            return (List) PatchProxy.accessDispatch(innerArgs, deviceContext, innerRedirect, false, "9a8d45c9cb2f184bebb6ed03cac584bd");
        }
        // A static lookup that is called afresh each time; nothing is cached.
        ConnectWifiInfo info = DeviceContext.getConnectWifiInfo(deviceContext.context);
        if (info == null) {
            // With no connection the result is a new, empty ArrayList that the caller may change.
            return new ArrayList<>();
        }
        // With a connection the result is a one-element list from Collections.singletonList, which
        // cannot be changed, so callers must not add to it.
        return Collections.singletonList(info);
    }
}
