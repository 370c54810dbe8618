/*
 * Reports the system stream's current volume as a percentage of its maximum, returned as a boxed
 * Float. get() makes three patch checks before asking AudioManager: one for itself, one for a
 * DeviceContext instance method and one for a static DeviceContext method that takes the Context.
 */
package com.meituan.android.common.fingerprint;

import android.content.Context;
import android.media.AudioManager;

import com.meituan.android.common.fingerprint.utils.InfoProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class VolumeSource implements InfoProvider {
    public static ChangeQuickRedirect patchRedirect;

    private final DeviceContext config;

    public VolumeSource(final DeviceContext config) {
        this.config = config;
    }

    public static InfoProvider create(final DeviceContext config) {
        Object[] objArr = {config};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "6a13c59ecf5d63365e61e1bdab34f5e9", 5188146770730811392L)) {
            return (InfoProvider) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "6a13c59ecf5d63365e61e1bdab34f5e9");
        }
        return new VolumeSource(config);
    }

    @Override
    public Object get() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d751cbc37ed697d2e60eef2ea938e6dc", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d751cbc37ed697d2e60eef2ea938e6dc");
        }
        DeviceContext config = this.config;
        Object[] configArgs = new Object[0];
        ChangeQuickRedirect configRedirect = DeviceContext.patchRedirect;
        if (PatchProxy.isSupport(configArgs, config, configRedirect, false, "e4d030675a2bd323d0233ff506f7e43c", 5188146770730811392L)) {
            return (Float) PatchProxy.accessDispatch(configArgs, config, configRedirect, false, "e4d030675a2bd323d0233ff506f7e43c");
        }
        Context context = config.context;
        Object[] contextArgs = {context};
        ChangeQuickRedirect staticRedirect = DeviceContext.patchRedirect;
        // Assigned in one of two branches, so a patched static result and the computed value both
        // reach the single return.
        float volume;
        if (PatchProxy.isSupport(contextArgs, null, staticRedirect, true, "714b1f09f3cc155a6aa8a54f0a0bbb7f", 5188146770730811392L)) {
            volume = (Float) PatchProxy.accessDispatch(contextArgs, null, staticRedirect, true, "714b1f09f3cc155a6aa8a54f0a0bbb7f");
        } else {
            // System stream volume as an integer percentage of its maximum
            AudioManager audioManager = (AudioManager) context.getSystemService("audio");
            // Multiplying before dividing keeps the integer result from dropping to 0. With volume
            // 5 and maximum 7, 5 * 100 / 7 = 71, stored as 71.0f, whereas 5 / 7 * 100 would be 0.
            // Fractions are truncated, never rounded up.
            volume = audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM) * 100 / audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM);
        }
        return volume;
    }
}
