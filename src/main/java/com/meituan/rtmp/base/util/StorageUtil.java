/*
 * Process-wide string, int and long storage backed by one private SharedPreferences file. init
 * opens the file once. Every read and write first checks that init ran and throws
 * IllegalStateException if not. Reads of a missing key return "" or -1, or the caller's default
 * for getLongOrDefault. Writes use apply, so they reach memory at once and reach disk in the
 * background.
 */
package com.meituan.rtmp.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StorageUtil {
    private static final String prefsName = "sp_xvoice_base";
    private static SharedPreferences prefs;
    /**
     * Because this flag is set before prefs is assigned, the accessors also check prefs for null
     * and fall back to their defaults when it is null.
     */
    private static volatile boolean initialized = false;
    public static ChangeQuickRedirect patchRedirect;

    public static void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, patchRedirect, true, "080364cf57f031735e12f7824de25c57", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, patchRedirect, true, "080364cf57f031735e12f7824de25c57");
            return;
        }
        // A null context is ignored and init can be called again. After the first successful call,
        // later contexts are ignored, so the first one decides the file.
        if (context != null && !initialized) {
            initialized = true;
            prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        }
    }

    public static void putString(String key, String value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, null, patchRedirect, true, "61b005a6aacbf3e7e1915d371edd7959", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{key, value}, null, patchRedirect, true, "61b005a6aacbf3e7e1915d371edd7959");
            return;
        }
        checkInitialized();
        if (prefs != null) {
            // apply updates the in-memory map before returning, so a getString right after this
            // sees the new value even if the disk write has not finished.
            prefs.edit().putString(key, value).apply();
        }
    }

    public static String getString(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, null, patchRedirect, true, "77efc179799d8dd9861bd6ba485f53fa", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key}, null, patchRedirect, true, "77efc179799d8dd9861bd6ba485f53fa");
        }
        checkInitialized();
        if (prefs != null) {
            // A missing key and a stored empty string both come back as "", so callers cannot tell
            // them apart.
            return prefs.getString(key, "");
        }
        return "";
    }

    public static void putInt(String key, int value) {
        if (PatchProxy.isSupport(new Object[]{key, new Integer(value)}, null, patchRedirect, true, "42068108ed6e274594400c5f308c5b16", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{key, new Integer(value)}, null, patchRedirect, true, "42068108ed6e274594400c5f308c5b16");
            return;
        }
        checkInitialized();
        if (prefs != null) {
            prefs.edit().putInt(key, value).apply();
        }
    }

    public static int getInt(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, null, patchRedirect, true, "af4ac65987de977a4b8d00153b2b6299", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{key}, null, patchRedirect, true, "af4ac65987de977a4b8d00153b2b6299")).intValue();
        }
        checkInitialized();
        if (prefs != null) {
            // Both the default and the fallback are -1, so a stored -1 looks the same as a missing
            // key.
            return prefs.getInt(key, -1);
        }
        return -1;
    }

    public static void putLong(String key, long value) {
        if (PatchProxy.isSupport(new Object[]{key, new Long(value)}, null, patchRedirect, true, "7880acc2bc6eb8e9174f7856dd03a2a0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{key, new Long(value)}, null, patchRedirect, true, "7880acc2bc6eb8e9174f7856dd03a2a0");
            return;
        }
        checkInitialized();
        if (prefs != null) {
            prefs.edit().putLong(key, value).apply();
        }
    }

    public static long getLong(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, null, patchRedirect, true, "2a4498dcb05248ccfdc9960a0bf0b992", 4611686018427387904L)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{key}, null, patchRedirect, true, "2a4498dcb05248ccfdc9960a0bf0b992")).longValue();
        }
        // Same as getLongOrDefault with -1 as the default, so a stored -1 again looks the same as
        // a missing key.
        return getLongOrDefault(key, -1);
    }

    public static long getLongOrDefault(String key, long defaultValue) {
        if (PatchProxy.isSupport(new Object[]{key, new Long(defaultValue)}, null, patchRedirect, true, "ddafa601162634c6a4af792b2f4fb1bc", 4611686018427387904L)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{key, new Long(defaultValue)}, null, patchRedirect, true, "ddafa601162634c6a4af792b2f4fb1bc")).longValue();
        }
        checkInitialized();
        if (prefs != null) {
            return prefs.getLong(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * Fails loudly when init was never called, so a call made too early throws instead of silently
     * being dropped or returning a default.
     */
    private static void checkInitialized() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "46e8b1a7778397d1ee401f7f4ed2db97", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "46e8b1a7778397d1ee401f7f4ed2db97");
            return;
        }
        if (!initialized) {
            throw new IllegalStateException("StorageUtil->please init first");
        }
    }
}
