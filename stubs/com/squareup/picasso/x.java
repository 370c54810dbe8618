// Stand-in for the fork's download-progress tracker (com.squareup.picasso.x): x.b.a is the shared
// tracker; c_2.a(key, read, total, done) records how far the download of key has got and drops
// the record once it is done.
package com.squareup.picasso;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class x {
    private x() {
    }

    public static final class b {
        public static final c_2 a = new c_2();

        private b() {
        }
    }

    public static final class c_2 {
        private final Map<String, long[]> inFlight = new ConcurrentHashMap<>();

        c_2() {
        }

        public void a(String key, long bytesRead, long totalSize, boolean done) {
            if (done) {
                inFlight.remove(key);
            } else {
                inFlight.put(key, new long[]{bytesRead, totalSize});
            }
        }
    }
}
