/*
 * Keeps named argument values in one HashMap and lets callers add, read, remove and bulk-copy
 * them. Every public method first asks PatchProxy, through the shared patchRedirect, whether the
 * call is redirected, and if so returns what PatchProxy.accessDispatch gives instead of running
 * its own body. Values are stored as plain Objects and cast to the caller's type only on read.
 * Bulk copies overwrite keys already present and ignore a null source.
 */
package com.meituan.passport.base.argument;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * This holds all of the arguments for an object.
 */
public final class ArgumentBundle {

    /**
     * Static, so one redirect object applies to every bundle.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Argument values by key.
     */
    Map<String, Object> map;

    public ArgumentBundle() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "155c785703c32e95822a9a75f39289fb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "155c785703c32e95822a9a75f39289fb");
            return;
        }
        map = new HashMap<>();
    }

    public void put(String key, Object value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, this, patchRedirect, false, "2513919b83bf6f96236e8535adc9086d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{key, value}, this, patchRedirect, false, "2513919b83bf6f96236e8535adc9086d");
            return;
        }
        map.put(key, value);
    }

    public <T> T get(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, patchRedirect, false, "c705d90106f25710e886c07a849ae486", 4611686018427387904L)) {
            return (T) PatchProxy.accessDispatch(new Object[]{key}, this, patchRedirect, false, "c705d90106f25710e886c07a849ae486");
        }
        // Returns null both for a missing key and for a key stored with null; the unchecked cast
        // is not checked until the caller uses the value.
        return (T) map.get(key);
    }

    public void remove(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, patchRedirect, false, "3ed163848a33697fc00b41d59d3790c8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{key}, this, patchRedirect, false, "3ed163848a33697fc00b41d59d3790c8");
            return;
        }
        map.remove(key);
    }

    public void putAllEntries(Map argumentStore) {
        if (PatchProxy.isSupport(new Object[]{argumentStore}, this, patchRedirect, false, "49646b9a85d1d1fad264bc66f7506463", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{argumentStore}, this, patchRedirect, false, "49646b9a85d1d1fad264bc66f7506463");
            return;
        }
        if (argumentStore == null) return;
        // Same-key entries are replaced, e.g. {a=1} into {a=0, b=2} gives {a=1, b=2}.
        this.map.putAll(argumentStore);
    }

    /**
     * Copies all entries of {@code other} into this bundle.
     * If other is {@code null}, this is a no-op.
     *
     * @param other the bundle to copy from
     */
    public void mergeArguments(ArgumentBundle other) {
        if (PatchProxy.isSupport(new Object[]{other}, this, patchRedirect, false, "95665e0e7ef3667970c192b6e28ff458", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{other}, this, patchRedirect, false, "95665e0e7ef3667970c192b6e28ff458");
            return;
        }
        if (other == null) return;
        // Entries are copied into this map, so later puts on other do not show up here.
        this.map.putAll(other.map);
    }

}
