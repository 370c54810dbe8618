// Stand-in for the metrics SDK's traffic hook for NV network builders: remembers the builders
// handed to it for traffic accounting; it does not change them.
package com.meituan.metrics.traffic.reflection;

public class e {
    public static void a(Object builder) {
        b.a(builder);
    }
}
