package com.sankuai.xm.im.cache;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Comparator;
import java.util.Map;

/**
 * Orders cache entries by lastAccess ascending, so the least recently accessed entry sorts first.
 */
public final class MessageCache$31 implements Comparator {
    public static ChangeQuickRedirect quickRedirect;
    public final MessageCache this$0;

    public MessageCache$31(MessageCache messageCache) {
        this$0 = messageCache;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        Map.Entry entry = (Map.Entry) obj;
        Map.Entry entry2 = (Map.Entry) obj2;
        Object[] objArr = {entry, entry2};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3cd066ed0285355a19f17aa937293657", 5188146770730811392L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3cd066ed0285355a19f17aa937293657")).intValue();
        }
        // Returning only the sign avoids casting the long difference to int: a gap of 3000000000
        // ms would cast to -1294967296 and reverse the order.
        long diff = ((MessageCache.CacheEntry) entry.getValue()).lastAccess - ((MessageCache.CacheEntry) entry2.getValue()).lastAccess;
        if (diff < 0) {
            return -1;
        }
        return diff == 0 ? 0 : 1;
    }

    /**
     * Typed twin of compare with the same ordering.
     */
    public final int compareEntries(Map.Entry<String, MessageCache.CacheEntry> entry, Map.Entry<String, MessageCache.CacheEntry> entry2) {
        Object[] objArr = {entry, entry2};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3cd066ed0285355a19f17aa937293657", 5188146770730811392L)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3cd066ed0285355a19f17aa937293657")).intValue();
        }
        long diff = entry.getValue().lastAccess - entry2.getValue().lastAccess;
        if (diff < 0) {
            return -1;
        }
        return diff == 0 ? 0 : 1;
    }
}
