package com.meituan.android.httpdns;

import java.util.List;

/**
 * Process-wide state of the HTTP-DNS service: its settings (serviceConfig) and the debug switch
 * of the default logger.
 */
public class HttpDnsManager {
    private static final HttpDnsManager INSTANCE = new HttpDnsManager();

    public volatile ServiceConfig serviceConfig;
    public volatile boolean debug;

    public static HttpDnsManager getInstance() {
        return INSTANCE;
    }

    /** Settings of the address optimization. */
    public static class ServiceConfig {
        public boolean enabled;
        /** Domains (or "*.suffix" patterns) whose addresses are optimized. */
        public List<String> whitelist;
        /** When true, IPv6 addresses get penaltySec added to their connect time. */
        public boolean penalizeIpv6;
        public float penaltySec;
        public float probeTimeoutSec;
    }
}
