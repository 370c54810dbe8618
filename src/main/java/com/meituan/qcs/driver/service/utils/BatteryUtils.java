/*
 * Returns the battery charge as a percentage in a float, reading from AppContext.context. On
 * Lollipop and later it asks BatteryManager for the capacity property; earlier versions read the
 * sticky battery-changed broadcast. When neither source is available the result stays 0.
 */
package com.meituan.qcs.driver.service.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;

import com.meituan.qcs.r.module.toolkit.AppContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BatteryUtils {
    public static ChangeQuickRedirect patchRedirect;

    public static float getBatteryLevel(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, "eaa732eb9a1c76adab1c6a32b8a794f1", 4611686018427387904L)) {
            return ((Float) PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, "eaa732eb9a1c76adab1c6a32b8a794f1")).floatValue();
        }
        float level = 0.0f;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BatteryManager batteryManager = (BatteryManager) AppContext.context.getSystemService("batterymanager");
            if (batteryManager != null) {
                level = (float) batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
            }
        } else {
            // Registering a null receiver only returns the current sticky intent and registers
            // nothing, so nothing needs unregistering.
            Intent intent = AppContext.context.registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
            if (intent != null) {
                // The product is cast to float before dividing, so level 45 with scale 100 gives
                // 4500 / 100 = 45.0 rather than integer division.
                level = (float) (intent.getIntExtra("level", -1) * 100) / intent.getIntExtra("scale", -1);
            }
        }
        return level;
    }
}
