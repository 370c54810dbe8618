/*
 * Hands out one key-value store per preference name and caches it for the life of the process. The
 * first request for a name picks the implementation: a SystemSharePreferences built with the given
 * mode, unless mode has bit 4 set or the platform is older than KitKat, in which case a
 * JsonFileSharePreferences. Later requests for that name get the cached instance whatever mode
 * they pass.
 */
package com.meituan.banma.base.common.sharepreferences;

import android.content.Context;
import android.os.Build;

import com.meituan.banma.base.common.log.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.RobustBitConfig;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class SharePreferencesFactory {
    private static final String TAG = "c";
    /**
     * Keyed by prefsName alone; entries are never removed.
     */
    private static ConcurrentMap<String, KeyValueStore> instanceCache = new ConcurrentHashMap();
    public static ChangeQuickRedirect changeQuickRedirect;

    public static KeyValueStore getSharePreferencesWithFlags(Context context, String prefsName, int mode) {
        if (PatchProxy.isSupport(new Object[]{context, prefsName, new Integer(mode)}, null, changeQuickRedirect, true, "f0a16cce6a09ed03bc9759cda04d731a", RobustBitConfig.DEFAULT_VALUE)) {
            return (KeyValueStore) PatchProxy.accessDispatch(new Object[]{context, prefsName, new Integer(mode)}, null, changeQuickRedirect, true, "f0a16cce6a09ed03bc9759cda04d731a");
        } else if (instanceCache.containsKey(prefsName)) {
            return instanceCache.get(prefsName);
        } else {
            synchronized (SharePreferencesFactory.class) {
                // Checked again under the class lock, so two threads creating the same name at
                // once end up sharing one instance.
                if (instanceCache.containsKey(prefsName)) {
                    return instanceCache.get(prefsName);
                }
                // Flag 4 forces the JSON file store
                if ((mode & 4) == 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    try {
                        // An instance is cached only if its construction succeeds; a failure is
                        // logged and rethrown with nothing cached, so the next call tries again.
                        SystemSharePreferences sp = new SystemSharePreferences(context, prefsName, mode);
                        instanceCache.put(prefsName, sp);
                        Logger2.info(TAG, String.format("create sp_impl for %s success", new Object[]{prefsName}));
                        return sp;
                    } catch (Exception ex) {
                        Logger2.error(TAG, "Failed to create tray instance, " + prefsName);
                        throw ex;
                    }
                }
                // Reached when mode has bit 4 set or the SDK is below KitKat.
                try {
                    JsonFileSharePreferences sp = new JsonFileSharePreferences(context, prefsName);
                    instanceCache.put(prefsName, sp);
                    Logger2.info(TAG, String.format("create sp_json for %s success", new Object[]{prefsName}));
                    return sp;
                } catch (Exception ex) {
                    Logger2.error(TAG, "Failed to create tray instance, " + prefsName);
                    throw ex;
                }
            }
        }
    }

    /**
     * Asks for the JSON file store through mode 4, but a name already cached returns its existing
     * store, e.g. getSharePreferences(ctx, "a") followed by getJsonSharePreferences(ctx, "a")
     * returns the first store.
     */
    public static KeyValueStore getJsonSharePreferences(Context context, String prefsName) {
        if (PatchProxy.isSupport(new Object[]{context, prefsName}, null, changeQuickRedirect, true, "e22c87e965bc9c56752a612c8cb623e1", RobustBitConfig.DEFAULT_VALUE)) {
            return (KeyValueStore) PatchProxy.accessDispatch(new Object[]{context, prefsName}, null, changeQuickRedirect, true, "e22c87e965bc9c56752a612c8cb623e1");
        }
        return getSharePreferencesWithFlags(context, prefsName, 4);
    }

    /**
     * Mode 0 leaves bit 4 clear, so on KitKat or later the first call for a name creates a
     * SystemSharePreferences.
     */
    public static KeyValueStore getSharePreferences(Context context, String prefsName) {
        if (PatchProxy.isSupport(new Object[]{context, prefsName}, null, changeQuickRedirect, true, "5e90feff7a3e1bc51c9bd2435988fa68", RobustBitConfig.DEFAULT_VALUE)) {
            return (KeyValueStore) PatchProxy.accessDispatch(new Object[]{context, prefsName}, null, changeQuickRedirect, true, "5e90feff7a3e1bc51c9bd2435988fa68");
        }
        return getSharePreferencesWithFlags(context, prefsName, 0);
    }
}
