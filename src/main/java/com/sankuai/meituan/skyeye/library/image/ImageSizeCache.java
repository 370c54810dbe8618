/*
 * Keeps a process-wide LRU table from image URL strings to small info maps holding a "size" Long
 * and a "type" String. The download interceptors fill it through putInfo, and callers read it back
 * through getSize, getType and hasEntry. The lookups and evict run under the class monitor. Each
 * method except getMaxAge first asks PatchProxy whether a replacement is registered on
 * changeQuickRedirect, and if so returns that dispatch result instead of running its own body.
 */
package com.sankuai.meituan.skyeye.library.image;

import android.text.TextUtils;
import android.util.LruCache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public final class ImageSizeCache {
    /**
     * Holds at most 1024 URLs, because the default sizeOf counts every entry as 1; adding one more
     * drops the least recently used.
     */
    private static LruCache cache = new LruCache(1024);

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Defaults to 300 and is changed only through setMaxAge.
     */
    private static long maxAge = 300L;

    public static long getMaxAge() {
        return maxAge;
    }

    public static void setMaxAge(Long l) {
        if (PatchProxy.isSupport(new Object[]{l}, null, changeQuickRedirect, true, "3af45c77ed697f5bea998603259258e4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{l}, null, changeQuickRedirect, true, "3af45c77ed697f5bea998603259258e4");
        } else {
            // Auto-unboxes, so a null argument throws NullPointerException here.
            maxAge = l;
        }
    }

    public static void putInfo(String url, Map map) {
        if (PatchProxy.isSupport(new Object[]{url, map}, null, changeQuickRedirect, true, "02395f2579515f47debef4194181eca5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url, map}, null, changeQuickRedirect, true, "02395f2579515f47debef4194181eca5");
        } else {
            // Replaces any earlier entry for the same URL; LruCache rejects a null key or value
            // with NullPointerException.
            cache.put(url, map);
        }
    }

    public static synchronized void evict(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null, changeQuickRedirect, true, "11ea1783788938be41e573b57ef8a281", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url}, null, changeQuickRedirect, true, "11ea1783788938be41e573b57ef8a281");
        } else {
            cache.remove(url);
        }
    }

    public static synchronized long getSize(String url) {
        synchronized (ImageSizeCache.class) {
            if (PatchProxy.isSupport(new Object[]{url}, null, changeQuickRedirect, true, "081379887963303955329f7eac54ddbe", 4611686018427387904L)) {
                return ((Long) PatchProxy.accessDispatch(new Object[]{url}, null, changeQuickRedirect, true, "081379887963303955329f7eac54ddbe")).longValue();
            }
            // Returns the -1 sentinel before touching the cache, whose get would reject a null
            // key.
            if (TextUtils.isEmpty(url)) {
                return -1L;
            }
            Map map = (Map) cache.get(url);
            if (map == null || !map.containsKey("size")) {
                return -1L;
            }
            // Casts to Long, which is how the interceptors store it; an entry {"size": 2048L}
            // yields 2048, and a stored -1 for an unknown length looks the same as a miss.
            return ((Long) map.get("size")).longValue();
        }
    }

    public static synchronized String getType(String url) {
        synchronized (ImageSizeCache.class) {
            if (PatchProxy.isSupport(new Object[]{url}, null, changeQuickRedirect, true, "4ab74803ae858b113f06f56906f1aaea", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(new Object[]{url}, null, changeQuickRedirect, true, "4ab74803ae858b113f06f56906f1aaea");
            }
            if (TextUtils.isEmpty(url)) {
                return "";
            }
            Map map = (Map) cache.get(url);
            if (map == null || !map.containsKey("type")) {
                return "";
            }
            // Returns the media subtype as stored, for example "png" for image/png, or "" when the
            // body had no content type.
            return (String) map.get("type");
        }
    }

    public static synchronized boolean hasEntry(String url) {
        boolean found = false;
        synchronized (ImageSizeCache.class) {
            if (PatchProxy.isSupport(new Object[]{url}, null, changeQuickRedirect, true, "3d175722f763041f94b9f59cc8af9248", 4611686018427387904L)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, null, changeQuickRedirect, true, "3d175722f763041f94b9f59cc8af9248")).booleanValue();
            }
            if (TextUtils.isEmpty(url)) {
                return false;
            } else if (cache.get(url) != null) {
                found = true;
            }
        }
        return found;
    }
}
