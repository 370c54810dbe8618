package com.meituan.passport.plugins;

import android.content.Context;
import android.provider.Settings;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Supplies the device id passport sends with its requests; DeviceIdEmitter caches it in deviceId.
 * The host may subclass it; by default the id is the system's ANDROID_ID.
 */
public class DeviceIdPlugin {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String deviceId;

    public String fetchDeviceId(Context context) {
        if (context == null) {
            return null;
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
