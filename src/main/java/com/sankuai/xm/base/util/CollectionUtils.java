package com.sankuai.xm.base.util;

import java.util.Collection;
import java.util.Map;

/** Collection helpers of the IM SDK. */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** Applied to each element in turn; true selects it. */
    public interface ObjectFilter<T> {
        boolean accept(T t);
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    public static <T> boolean isEmpty(T[] a) {
        return a == null || a.length == 0;
    }
}
