package com.meituan.android.httpdns;

import java.util.List;

/**
 * One resolved domain as the DNS service answers it (JSON: state, domain, ttl, ipv4, ipv6), plus
 * when it expires and the result of the last optimization (probed addresses, fastest first).
 */
public class DnsRecord {
    private String state;
    private String domain;
    private long ttl;
    private List<String> ipv4;
    private List<String> ipv6;
    private transient long expireTime;
    private transient long optimizeHostTime;
    private transient List<IpEntry> optimizeMergeIpList;

    public String getState() {
        return state;
    }

    public String getDomain() {
        return domain;
    }

    public long getTtl() {
        return ttl;
    }

    public List<String> getIpv4() {
        return ipv4;
    }

    public List<String> getIpv6() {
        return ipv6;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public long getOptimizeHostTime() {
        return optimizeHostTime;
    }

    public void setOptimizeHostTime(long optimizeHostTime) {
        this.optimizeHostTime = optimizeHostTime;
    }

    public List<IpEntry> getOptimizeMergeIpList() {
        return optimizeMergeIpList;
    }

    public void setOptimizeMergeIpList(List<IpEntry> optimizeMergeIpList) {
        this.optimizeMergeIpList = optimizeMergeIpList;
    }

    /** One address of a record and what probing it found: reachable or not, and the connect time. */
    public static class IpEntry {
        public final String ip;
        public final boolean ipv4;
        public volatile long costMs;
        public volatile boolean reachable;

        public IpEntry(String ip, boolean ipv4) {
            this.ip = ip;
            this.ipv4 = ipv4;
        }

        public boolean isValid() {
            return reachable && ip != null && !ip.isEmpty();
        }

        @Override
        public String toString() {
            return ip + "(" + costMs + "ms)";
        }
    }
}
