/*
 * Reads a boolean feature switch from the reporter's SharedPreferences, keyed by the static
 * switchKey, and gives true when the key is absent or no preferences exist. The nested V2/V3
 * switch writes switchKey before reading, so the key is shared static state: once isV2V3Enabled
 * has run, isEnabled reads the same key. When initialized is true, the nested check skips
 * preferences and returns defaultValue.
 */
package com.meituan.android.common.locate.platform.abtest;

import android.content.SharedPreferences;

import com.meituan.android.common.locate.reporter.ReporterPrefs;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AbTestSwitch {

    public static ChangeQuickRedirect quickRedirect;
    public static boolean initialized;
    public static String switchKey;

    private static boolean isEnabledInternal() {
        // When PatchProxy reports a replacement registered on quickRedirect, its dispatched result
        // is returned instead of the body below; every method in this class starts this way.
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "a0ebd47d97bc116403939f09194aa79c", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "a0ebd47d97bc116403939f09194aa79c")).booleanValue();
        }
        SharedPreferences preferences = ReporterPrefs.getPreferences();
        return preferences != null ? preferences.getBoolean(switchKey, true) : true;
    }

    public static boolean isEnabled() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "a0ebd47d97bc116403939f09194aa79c", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "a0ebd47d97bc116403939f09194aa79c")).booleanValue();
        }
        SharedPreferences preferences = ReporterPrefs.getPreferences();
        return preferences != null ? preferences.getBoolean(switchKey, true) : true;
    }

    public static boolean defaultValue = true;

    public static final class LocateV2V3Switch extends AbTestSwitch {

        public static ChangeQuickRedirect quickRedirect;

        public static boolean isV2V3Enabled() {
            if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "636236031a2989db53c86125b8394f6a", 4611686018427387904L)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "636236031a2989db53c86125b8394f6a")).booleanValue();
            }
            // A set initialized flag returns defaultValue, which is true unless reassigned,
            // without reading preferences.
            if (initialized) {
                return defaultValue;
            }
            // Overwrites the shared static key, so later isEnabled calls read this same switch.
            switchKey = "locate_V2_V3";
            return AbTestSwitch.isEnabledInternal();
        }
    }
}
