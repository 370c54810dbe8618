// Stand-in for the fork's progressive-display registry (progressive.h, shared through h.b.a()):
// a(key, target, maxScans) asks for partial images of key's download; b(key) ends that.
package com.squareup.picasso.progressive;

import com.squareup.picasso.ad;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class h {
    private final Map<String, Object[]> entries = new ConcurrentHashMap<>();

    public static final class b {
        private static final h INSTANCE = new h();

        public static h a() {
            return INSTANCE;
        }
    }

    public void a(String key, ad target, int maxScans) {
        entries.put(key, new Object[]{target, maxScans});
    }

    public void b(String key) {
        if (key != null) {
            entries.remove(key);
        }
    }

    Object[] entryFor(String key) {
        return key == null ? null : entries.get(key);
    }
}
