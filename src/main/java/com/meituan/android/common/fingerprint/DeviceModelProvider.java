/*
 * Returns the device model name from Build.MODEL through a stateless shared instance. get() yields
 * first to a patch on this class, then to a static patch on BaseConfig.
 */
package com.meituan.android.common.fingerprint;

import android.os.Build;

import com.meituan.android.common.fingerprint.utils.InfoProvider;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DeviceModelProvider implements InfoProvider {

    /**
     * The single instance returned by getInstance(); it holds no state.
     */
    private final static DeviceModelProvider INSTANCE = new DeviceModelProvider();

    public DeviceModelProvider() {

    }

    public static InfoProvider getInstance() {
        return INSTANCE;
    }

    public static ChangeQuickRedirect patchRedirect;

    @Override
    public Object get() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "4f785694d64a97b6b96c45cd994c2eca", 5188146770730811392L)) {
            return PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "4f785694d64a97b6b96c45cd994c2eca");
        }
        // patch point of the holder's own method
        if (PatchProxy.isSupport(new Object[0], null, BaseConfig.patchRedirect, true, "2902e1dbca6ccd5ea95c5296c59a14c6", 5188146770730811392L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, BaseConfig.patchRedirect, true, "2902e1dbca6ccd5ea95c5296c59a14c6");
        }
        // Build.MODEL is a static platform field, so repeated calls return the same string unless
        // a patch intervenes.
        return Build.MODEL;
    }
}
