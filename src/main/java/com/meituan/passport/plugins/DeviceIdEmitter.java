/*
 * Wraps a DeviceIdPlugin as an Rx OnSubscribe that gives each live subscriber the plugin's device
 * id, fetching it once and caching it on the plugin. Both create and call first ask PatchProxy
 * whether a redirect applies and, if so, return its dispatch instead of running their own body.
 */
package com.meituan.passport.plugins;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DeviceIdEmitter implements rx.Observable.OnSubscribe {
    public static ChangeQuickRedirect changeQuickRedirect;
    private final DeviceIdPlugin plugin;

    public static rx.Observable.OnSubscribe create(DeviceIdPlugin devicePlugin) {
        Object[] params = {devicePlugin};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, null, redirect, true, "134d92a3228aec83daeaf8ecfcb572e6", 4611686018427387904L)) {
            return (rx.Observable.OnSubscribe) PatchProxy.accessDispatch(params, null, redirect, true, "134d92a3228aec83daeaf8ecfcb572e6");
        }
        return new DeviceIdEmitter(devicePlugin);
    }

    @Override // rx.Observable.OnSubscribe
    public final void call(Object obj) {
        Object[] params = {obj};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "2d8a7ea252e4f69f39af4e6d777c5528", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "2d8a7ea252e4f69f39af4e6d777c5528");
            return;
        }
        DeviceIdPlugin devicePlugin = this.plugin;
        rx.Subscriber subscriber = (rx.Subscriber) obj;
        Object[] proxyParams = {devicePlugin, subscriber};
        ChangeQuickRedirect pluginRedirect = DeviceIdPlugin.changeQuickRedirect;
        // A second check uses the plugin's redirect field, so a redirect there takes over emission
        // entirely and this method sends nothing itself.
        if (PatchProxy.isSupport(proxyParams, null, pluginRedirect, true, "966f36350a36bd5c19551f16bcb7925a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(proxyParams, null, pluginRedirect, true, "966f36350a36bd5c19551f16bcb7925a");
        } else if (!subscriber.isUnsubscribed()) {
            // Compute the device id lazily and cache it on the plugin
            if (TextUtils.isEmpty(devicePlugin.deviceId)) {
                // Null and "" both trigger a fetch with the app context; if the fetch also gives
                // an empty id, the next subscription fetches again.
                devicePlugin.deviceId = devicePlugin.fetchDeviceId(com.meituan.android.singleton.ContextSingleton.getInstance());
            }
            // One onNext then onCompleted, so a subscriber sees exactly one value; an already
            // unsubscribed one gets neither.
            subscriber.onNext(devicePlugin.deviceId);
            subscriber.onCompleted();
        }
    }

    public DeviceIdEmitter(DeviceIdPlugin devicePlugin) {
        this.plugin = devicePlugin;
    }
}
