/*
 * Reports the battery state as one of four strings: "Charging", "Fully Charged", "Unplugged" or
 * "unknown". get() reads the last battery broadcast through the DeviceContext's Context and maps
 * its status extra. Before that it makes three patch checks: one for get() itself, one for a
 * DeviceContext instance method and one for a static DeviceContext method that takes the Context.
 */
package com.meituan.android.common.fingerprint;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.meituan.android.common.fingerprint.utils.InfoProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BatteryStatusSource implements InfoProvider {
    public static ChangeQuickRedirect patchRedirect;

    private final DeviceContext config;

    public BatteryStatusSource(final DeviceContext config) {
        this.config = config;
    }

    public static InfoProvider create(final DeviceContext config) {
        Object[] objArr = {config};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "7c25c8d16983bc2fa95737391f0c66de", 5188146770730811392L)) {
            return (InfoProvider) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "7c25c8d16983bc2fa95737391f0c66de");
        }
        return new BatteryStatusSource(config);
    }

    @Override
    public Object get() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c1cd3300dac83755e0a3de47fef35119", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c1cd3300dac83755e0a3de47fef35119");
        }
        DeviceContext config = this.config;
        Object[] configArgs = new Object[0];
        ChangeQuickRedirect configRedirect = DeviceContext.patchRedirect;
        if (PatchProxy.isSupport(configArgs, config, configRedirect, false, "05ceed68ebe795d574f6a77f2e52ddcd", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(configArgs, config, configRedirect, false, "05ceed68ebe795d574f6a77f2e52ddcd");
        }
        Context context = config.context;
        Object[] contextArgs = {context};
        ChangeQuickRedirect staticRedirect = DeviceContext.patchRedirect;
        // Only this static check gets the Context as an argument, and a patch here returns the
        // status string directly.
        if (PatchProxy.isSupport(contextArgs, null, staticRedirect, true, "9bd21c9e3626da2fce635aa0a2ec814b", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(contextArgs, null, staticRedirect, true, "9bd21c9e3626da2fce635aa0a2ec814b");
        }
        // Sticky broadcast: a null receiver just returns the last battery intent
        Intent intent = context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        // With no battery broadcast recorded, no status can be read.
        if (intent == null) {
            return "unknown";
        }
        // 2 = charging, 5 = full
        int status = intent.getIntExtra("status", -1);
        if (status != -1) {
            if (status != BatteryManager.BATTERY_STATUS_CHARGING) {
                // Every status other than charging or full is reported as "Unplugged", including
                // BatteryManager's unknown, discharging and not-charging values. For example,
                // status 3 gives "Unplugged" and 5 gives "Fully Charged".
                if (status != BatteryManager.BATTERY_STATUS_FULL) {
                    return "Unplugged";
                }
                return "Fully Charged";
            }
            return "Charging";
        }
        return "unknown";
    }
}
