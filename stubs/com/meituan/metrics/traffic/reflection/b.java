// Stand-in for the metrics SDK's traffic hook for HTTP clients: it remembers which clients were
// handed to it for traffic accounting; it does not change them.
package com.meituan.metrics.traffic.reflection;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class b {
    private static final Set<Object> HOOKED = Collections.newSetFromMap(new WeakHashMap<Object, Boolean>());

    public static void a(Object client) {
        if (client != null) {
            HOOKED.add(client);
        }
    }

    public static boolean isHooked(Object client) {
        return HOOKED.contains(client);
    }
}
