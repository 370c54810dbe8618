package com.meituan.android.httpdns;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Logging, white-list matching and the worker pool of the HTTP-DNS helpers. */
public final class DnsLog {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "httpdns");
        t.setDaemon(true);
        return t;
    });

    private DnsLog() {
    }

    public static void log(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        DnsLogger.defaultLogger.log(sb.toString());
    }

    /** A domain matches an entry equal to it, or an entry "*.suffix" it ends with. */
    public static boolean matchesWhitelist(String domain, List<String> whitelist) {
        if (domain == null || whitelist == null) {
            return false;
        }
        for (String entry : whitelist) {
            if (entry == null) {
                continue;
            }
            if (entry.equals(domain) || (entry.startsWith("*.") && domain.endsWith(entry.substring(1)))) {
                return true;
            }
        }
        return false;
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
