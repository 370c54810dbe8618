/*
 * Provides a single process-wide map from string key to a value stamped with the time it was
 * stored. put stores or replaces an entry, and get returns it only while its age is within the
 * limit the caller passes, removing it once it is older. Both methods are synchronized on the
 * instance, so readers and writers share one lock.
 */
package com.meituan.android.common.locate.api;

import android.os.SystemClock;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class TimedCache {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile TimedCache instance;
    /**
     * At most one entry per key; no size limit, and an entry leaves only when a get finds it
     * expired.
     */
    private Map<String, CacheEntry> entries;

    /**
     * The timestamp is taken at construction, so an entry's age counts from the put that created
     * it.
     */
    static final class CacheEntry {
        public static ChangeQuickRedirect changeQuickRedirect;
        public Object data;
        public long timestamp;

        public CacheEntry(Object data) {
            this.data = data;
            this.timestamp = SystemClock.elapsedRealtime();
        }
    }

    public TimedCache() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a41d0f691bf8c62c6b29962cb174aba0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a41d0f691bf8c62c6b29962cb174aba0");
        } else {
            this.entries = new HashMap();
        }
    }

    public static TimedCache getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "54af7bd8f8bc86b43face6b2260976b3", 4611686018427387904L)) {
            return (TimedCache) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "54af7bd8f8bc86b43face6b2260976b3");
        }
        // Double-checked locking: the volatile field lets later callers skip the lock, and the
        // second check inside the lock stops two first callers from each creating an instance.
        if (instance == null) {
            synchronized (TimedCache.class) {
                if (instance == null) {
                    instance = new TimedCache();
                }
            }
        }
        return instance;
    }

    public final synchronized void put(String key, Object data) {
        Object[] objArr = {key, data};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "850ce7a5b9d61908a3abbcd0e9fd1293", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "850ce7a5b9d61908a3abbcd0e9fd1293");
        } else {
            // Replacing the entry also resets its age.
            this.entries.put(key, new CacheEntry(data));
        }
    }

    public final synchronized Object get(String key, long maxAgeMillis) {
        Object[] objArr = {key, Long.valueOf(maxAgeMillis)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "cd19b98416ff1be4fb110320a38752c8", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "cd19b98416ff1be4fb110320a38752c8");
        }
        CacheEntry entry = this.entries.get(key);
        if (entry == null) {
            return null;
        }
        // An entry stored at 10000 with a limit of 3000 is returned up to time 13000 inclusive; at
        // 13001 it is removed. A stored null comes back as null, the same as a miss.
        if (SystemClock.elapsedRealtime() - entry.timestamp <= maxAgeMillis) {
            return entry.data;
        }
        // expired entries are dropped on access
        this.entries.remove(key);
        return null;
    }
}
