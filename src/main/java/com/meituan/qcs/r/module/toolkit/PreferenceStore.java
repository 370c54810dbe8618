/*
 * Wraps one named SharedPreferences file per store and caches stores by file name in a class-level
 * map of weak references. Callers asking for the same name get the same instance while it is still
 * strongly reachable. Reads go straight to SharedPreferences. put* methods and clear hand the edit
 * to a background executor that commits it; commit* methods commit on the caller's thread and
 * return the result; remove uses apply. An Editor's changes reach the in-memory map only when
 * committed or applied, so a get right after a put* may still see the old value until the
 * background task runs.
 */
package com.meituan.qcs.r.module.toolkit;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public final class PreferenceStore {

    public static ChangeQuickRedirect patchRedirect;

    /**
     * Holds the file name used by getDefault.
     */
    public static final class PreferenceDefaults {

        public static ChangeQuickRedirect patchRedirect;

        public static final String DEFAULT_NAME = "qcsrpreference";
    }

    /**
     * Backing preferences file opened by the constructor; every accessor below reads or edits
     * through it.
     */
    public SharedPreferences prefs;

    /**
     * Keyed by file name. Values are weak, so an unused store can be collected; its entry then
     * keeps a cleared reference until getInstance replaces it, and entries are never removed.
     * Capacity 2 with load factor 1.0 holds two names before the table grows. Only getInstance
     * touches the map, and always under the PreferenceStore.class lock.
     */
    private static final Map<String, WeakReference<PreferenceStore>> instances = new HashMap<>(2, 1.0f);

    /**
     * Example: the first call with "a" builds a store and records it. A second call while that
     * store is reachable returns the same object. Once it has been collected, get() yields null,
     * and a new store replaces the entry.
     */
    public static PreferenceStore getInstance(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, null, patchRedirect, true, "62f13ab9afde633d8a5cb6e72cc6c11b", 4611686018427387904L)) {
            return (PreferenceStore) PatchProxy.accessDispatch(new Object[]{name}, null, patchRedirect, true, "62f13ab9afde633d8a5cb6e72cc6c11b");
        }
        synchronized (PreferenceStore.class) {
            PreferenceStore ins = null;
            if (instances.containsKey(name)) {
                // The null check on the reference covers a key mapped to null. Both lookups run
                // under the lock, so the map cannot change between them.
                ins = instances.get(name) == null ? null : instances.get(name).get();
            }
            if (ins == null) {
                ins = new PreferenceStore(name);
                instances.put(name, new WeakReference<>(ins));
            }
            return ins;
        }
    }

    public static PreferenceStore getDefault() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "9472a1ea90746d66cb506b43563cb327", 4611686018427387904L)) {
            return (PreferenceStore) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "9472a1ea90746d66cb506b43563cb327");
        }
        return getInstance(PreferenceDefaults.DEFAULT_NAME);
    }

    /**
     * Public, so direct construction bypasses the cache and gives a separate PreferenceStore over
     * the same name. AppContext.context must be set before any store is built.
     */
    public PreferenceStore(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, (Object) this, patchRedirect, false, "aa6092e8825953879d4df37ca7eea549", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{name}, (Object) this, patchRedirect, false, "aa6092e8825953879d4df37ca7eea549");
            return;
        }
        // MODE_PRIVATE limits the file to this app's own uid.
        this.prefs = AppContext.context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public final int getInt(String key, int defaultValue) {
        if (PatchProxy.isSupport(new Object[]{key, Integer.valueOf(defaultValue)}, (Object) this, patchRedirect, false, "f741fd42b96ab67bd248c30aa09fb4c8", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{key, Integer.valueOf(defaultValue)}, (Object) this, patchRedirect, false, "f741fd42b96ab67bd248c30aa09fb4c8")).intValue();
        }
        return prefs.getInt(key, defaultValue);
    }

    /**
     * Returns before anything is written. Use commitInt when the value must be persisted, or its
     * success known, before the caller continues.
     */
    public final void putInt(String key, int value) {
        if (PatchProxy.isSupport(new Object[]{key, Integer.valueOf(value)}, (Object) this, patchRedirect, false, "88f717ed42e1e94a489aaac16051be3d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{key, Integer.valueOf(value)}, (Object) this, patchRedirect, false, "88f717ed42e1e94a489aaac16051be3d");
            return;
        }
        commitAsync(prefs.edit().putInt(key, value));
    }

    /**
     * Builds and commits its edit on the calling thread, blocking until the disk write finishes,
     * and returns whether it succeeded.
     */
    public final boolean commitInt(String key, int value) {
        if (PatchProxy.isSupport(new Object[]{key, Integer.valueOf(value)}, (Object) this, patchRedirect, false, "85b1c6c65cdbfe89a614dda1e0bfb9db", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{key, Integer.valueOf(value)}, (Object) this, patchRedirect, false, "85b1c6c65cdbfe89a614dda1e0bfb9db")).booleanValue();
        }
        return prefs.edit().putInt(key, value).commit();
    }

    public final boolean getBoolean(String key, boolean defaultValue) {
        if (PatchProxy.isSupport(new Object[]{key, Byte.valueOf(defaultValue ? (byte) 1 : (byte) 0)}, (Object) this, patchRedirect, false, "a266797b29335fd03647c4814291ae8b", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{key, Byte.valueOf(defaultValue ? (byte) 1 : (byte) 0)}, (Object) this, patchRedirect, false, "a266797b29335fd03647c4814291ae8b")).booleanValue();
        }
        return prefs.getBoolean(key, defaultValue);
    }

    public final void putBoolean(String key, boolean value) {
        if (PatchProxy.isSupport(new Object[]{key, Byte.valueOf(value ? (byte) 1 : (byte) 0)}, (Object) this, patchRedirect, false, "ad65dbe83e6ef49f5fa3bb6ffb217fb1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{key, Byte.valueOf(value ? (byte) 1 : (byte) 0)}, (Object) this, patchRedirect, false, "ad65dbe83e6ef49f5fa3bb6ffb217fb1");
            return;
        }
        commitAsync(prefs.edit().putBoolean(key, value));
    }

    public final boolean commitBoolean(String key, boolean value) {
        if (PatchProxy.isSupport(new Object[]{key, Byte.valueOf(value ? (byte) 1 : (byte) 0)}, (Object) this, patchRedirect, false, "44cc56ec67f251ff356ad2684ab1aa34", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{key, Byte.valueOf(value ? (byte) 1 : (byte) 0)}, (Object) this, patchRedirect, false, "44cc56ec67f251ff356ad2684ab1aa34")).booleanValue();
        }
        return prefs.edit().putBoolean(key, value).commit();
    }

    public final long getLong(String key, long defaultValue) {
        if (PatchProxy.isSupport(new Object[]{key, Long.valueOf(defaultValue)}, (Object) this, patchRedirect, false, "54843b149ec5a6442e7e571f0ba8d0fc", 4611686018427387904L)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{key, Long.valueOf(defaultValue)}, (Object) this, patchRedirect, false, "54843b149ec5a6442e7e571f0ba8d0fc")).longValue();
        }
        return prefs.getLong(key, defaultValue);
    }

    public final void putLong(String key, long value) {
        if (PatchProxy.isSupport(new Object[]{key, Long.valueOf(value)}, (Object) this, patchRedirect, false, "2f5c9e600a8f54c78fc703ee8e741a5a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{key, Long.valueOf(value)}, (Object) this, patchRedirect, false, "2f5c9e600a8f54c78fc703ee8e741a5a");
            return;
        }
        commitAsync(prefs.edit().putLong(key, value));
    }

    public final boolean commitLong(String key, long value) {
        if (PatchProxy.isSupport(new Object[]{key, Long.valueOf(value)}, (Object) this, patchRedirect, false, "40f177ca46aa92065765b797fbb4d27d", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{key, Long.valueOf(value)}, (Object) this, patchRedirect, false, "40f177ca46aa92065765b797fbb4d27d")).booleanValue();
        }
        return prefs.edit().putLong(key, value).commit();
    }

    /**
     * The stored or default float is boxed into the Float return value.
     */
    public final Float getFloat(String key, float defaultValue) {
        if (PatchProxy.isSupport(new Object[]{key, Float.valueOf(defaultValue)}, (Object) this, patchRedirect, false, "d3ecc57070d8c992d61576cc40a520f8", 4611686018427387904L)) {
            return (Float) PatchProxy.accessDispatch(new Object[]{key, Float.valueOf(defaultValue)}, (Object) this, patchRedirect, false, "d3ecc57070d8c992d61576cc40a520f8");
        }
        return prefs.getFloat(key, defaultValue);
    }

    public final void putFloat(String key, float value) {
        if (PatchProxy.isSupport(new Object[]{key, Float.valueOf(value)}, (Object) this, patchRedirect, false, "2b3021a365d98c6481ca9dba9dd040c1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{key, Float.valueOf(value)}, (Object) this, patchRedirect, false, "2b3021a365d98c6481ca9dba9dd040c1");
            return;
        }
        commitAsync(prefs.edit().putFloat(key, value));
    }

    public final String getString(String key, String defaultValue) {
        if (PatchProxy.isSupport(new Object[]{key, defaultValue}, (Object) this, patchRedirect, false, "767ef418d810f713d845db1e238467d8", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key, defaultValue}, (Object) this, patchRedirect, false, "767ef418d810f713d845db1e238467d8");
        }
        return prefs.getString(key, defaultValue);
    }

    public final void putString(String key, String value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, (Object) this, patchRedirect, false, "8c858b6ec8d59fe6780d69dd8b0079c7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{key, value}, (Object) this, patchRedirect, false, "8c858b6ec8d59fe6780d69dd8b0079c7");
            return;
        }
        commitAsync(prefs.edit().putString(key, value));
    }

    public final boolean commitString(String key, String value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, (Object) this, patchRedirect, false, "9d191e302de75b65a85db4b7b4d6a326", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{key, value}, (Object) this, patchRedirect, false, "9d191e302de75b65a85db4b7b4d6a326")).booleanValue();
        }
        return prefs.edit().putString(key, value).commit();
    }

    /**
     * Unlike the put* methods, this uses apply: the in-memory map changes at once and
     * SharedPreferences queues the disk write, so a following get already sees the key gone.
     */
    public final void remove(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, (Object) this, patchRedirect, false, "f38c033b40e238b5b00c31f0078905e7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{key}, (Object) this, patchRedirect, false, "f38c033b40e238b5b00c31f0078905e7");
            return;
        }
        prefs.edit().remove(key).apply();
    }

    // Commits the edit on a background thread
    private void commitAsync(final SharedPreferences.Editor editor) {
        if (PatchProxy.isSupport(new Object[]{editor}, (Object) this, patchRedirect, false, "b60ea0d0e8d236033a93f0e0a2dec7fa", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{editor}, (Object) this, patchRedirect, false, "b60ea0d0e8d236033a93f0e0a2dec7fa");
            return;
        }
        // Each call submits its own task. The editor is built on the caller's thread and committed
        // once inside that task, so its changes become visible only when the task runs.
        ThreadPools.backgroundExecutor.execute(new Runnable() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public final void run() {
                if (PatchProxy.isSupport(new Object[0], (Object) this, patchRedirect, false, "791dd540cbac67f956b7647eb724efcd", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[0], (Object) this, patchRedirect, false, "791dd540cbac67f956b7647eb724efcd");
                    return;
                }
                editor.commit();
            }
        });
    }

    /**
     * Deferred like put*: until the background task commits the cleared editor, reads still return
     * the old values.
     */
    public final void clear() {
        if (PatchProxy.isSupport(new Object[0], (Object) this, patchRedirect, false, "76e5de7a44d2f948add97ce3691581bc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], (Object) this, patchRedirect, false, "76e5de7a44d2f948add97ce3691581bc");
            return;
        }
        commitAsync(prefs.edit().clear());
    }

    /**
     * Sees only committed or applied changes, so a key just written through put* may not be
     * reported until its background commit has run.
     */
    public final boolean contains(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, (Object) this, patchRedirect, false, "4ea2cc5ea3c69efbbd6444b0a51681e5", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{key}, (Object) this, patchRedirect, false, "4ea2cc5ea3c69efbbd6444b0a51681e5")).booleanValue();
        }
        return prefs.contains(key);
    }
}
