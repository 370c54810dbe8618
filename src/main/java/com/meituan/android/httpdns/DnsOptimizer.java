/*
 * Decides whether a freshly resolved DNS record should be re-ranked, and if so measures TCP
 * connect time for the first half, rounded up, of its IPv4 and IPv6 lists. optimizeRecord passes
 * through a series of gates: a recent probe round with no usable result, a disabled service
 * config, the whitelist, and a recent optimization with overlapping addresses. Each gate it stops
 * at is recorded in the volatile state field. Probes run asynchronously through DnsLog.execute.
 * When the last probe finishes, the surviving entries get an IPv6 penalty, are sorted by cost and
 * are stored on the record. getOptimizedAddresses later turns that stored list into InetAddress
 * objects filtered by the IP stack policy.
 */
package com.meituan.android.httpdns;

import com.meituan.android.httpdns.DnsRecord.IpEntry;
import com.meituan.android.httpdns.HttpDnsManager.ServiceConfig;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DnsOptimizer {
    /**
     * Outcome codes written to state; each gate in optimizeRecord sets one, and STATE_DONE is set
     * only by the probe callback.
     */
    public static final int STATE_CACHED = 1;
    public static final int STATE_DISABLED = 2;
    public static final int STATE_NOT_WHITELISTED = 3;
    public static final int STATE_RECENT_OPTIMIZED = 4;
    public static final int STATE_NO_IPS = 5;
    public static final int STATE_DONE = 6;

    /**
     * optimizeTimeoutMs is the window after a record's last optimization in which overlapping
     * addresses skip re-probing; cacheExpireMs is how long a domain whose last probe round kept no
     * entry is skipped.
     */
    public static int optimizeTimeoutMs = 300_000; // 5 min
    public static int cacheExpireMs = 600_000; // 10 min

    /**
     * Volatile because the probe callback writes it from a worker thread.
     */
    public volatile int state;

    /**
     * Set by optimizeRecord and read later by probeIps and the callback, so it must be assigned
     * before optimizeIps runs.
     */
    ServiceConfig config;
    /**
     * Maps a domain to the time of its last probe round that left no usable entry; it is a
     * concurrent map because that write happens on probe threads.
     */
    private Map<String, Long> domainTimestamps;

    public DnsOptimizer() {
        domainTimestamps = new ConcurrentHashMap();
    }

    /**
     * @param domain Current domain
     * @param oldRecord The previous record, may be null
     * @param newRecord The record that is going to be used
     */
    public final void optimizeRecord(String domain, final DnsRecord oldRecord, final DnsRecord newRecord) {
        if (isHostCached(domain)) {
            DnsLog.log("", domain, "");
            state = STATE_CACHED;
            return;
        }
        config = HttpDnsManager.getInstance().serviceConfig;
        if (config == null || !config.enabled) {
            DnsLog.log("", domain, "");
            state = STATE_DISABLED;
            return;
        }

        if (!DnsLog.matchesWhitelist(domain, config.whitelist)) {
            DnsLog.log("", domain, "");
            state = STATE_NOT_WHITELISTED;
            return;
        }

        if (newRecord == null) {
            return;
        }

        if (oldRecord != null) {
            // Carries the old optimization time forward, so the window check below and later calls
            // still see it.
            newRecord.setOptimizeHostTime(oldRecord.getOptimizeHostTime());
            boolean hasIPV4Changed = mergeIpLists(oldRecord.getIpv4(), newRecord.getIpv4());
            boolean hasIPV6Changed = mergeIpLists(oldRecord.getIpv6(), newRecord.getIpv6());

            int ipStack = IpStackPolicy.getIpStack();
            // mergeIpLists returns true when the old and new lists share an address; policy 1
            // ignores the IPv4 result and policy 0 the IPv6 result, matching which families
            // optimizeIps probes.
            boolean hasChanged = hasIPV4Changed && ipStack != 1|| hasIPV6Changed && ipStack != 0;

            long timeUse = 0;
            if (oldRecord.getOptimizeHostTime() > 0) {
                timeUse = System.currentTimeMillis()- oldRecord.getOptimizeHostTime();
            }
            // Example: an old record optimized 120,000 ms ago with overlapping IPv4 under policy 0
            // gives 120000 < 300000, so it is not re-probed; at 400,000 ms it is. A record never
            // optimized has timeUse 0 and falls through.
            if (hasChanged && timeUse > 0 && timeUse < optimizeTimeoutMs) {
                DnsLog.log("", domain,
                        "", timeUse);
                state = STATE_RECENT_OPTIMIZED;
                return;
            }
        }
        // Reached when there is no old record, or when the addresses or the elapsed time do not
        // meet the skip condition.
        optimizeIps(newRecord);
    }

    /**
     * True only within cacheExpireMs of a stored time: stored at t, it is true at t+599,999 and
     * false at t+600,000. Domains never stored return false.
     */
    public final boolean isHostCached(String domain) {
        Long timestamp = domainTimestamps.get(domain);
        if (timestamp == null) {
            return false;
        }
        return System.currentTimeMillis() - timestamp < cacheExpireMs;
    }

    /**
     * Reorders newIps in place so that addresses also in oldIps come first, keeping their order,
     * followed by the rest. Example: old [a,b] and new [c,b,d] retain to [b], the copy minus [b]
     * is [c,d], and the result is [b,c,d] with true. With no overlap the original order is
     * restored and false is returned.
     */
    synchronized boolean mergeIpLists(List<String> oldIps, List<String> newIps) {
        if (oldIps != null & newIps != null) {
            List<String> newIpsCopy = new ArrayList(newIps);
            newIps.retainAll(oldIps);
            if (newIps.size() > 0) {
                newIpsCopy.removeAll(newIps);
                newIps.addAll(newIpsCopy);
                return true;
            } else {
                newIps.addAll(newIpsCopy);
            }
        }
        return false;
    }

    /**
     * Receives the new record from optimizeRecord; after mergeIpLists its lists start with
     * addresses seen before, so the probed first half favors them.
     */
    private void optimizeIps(final DnsRecord oldRecord) {
        if (oldRecord == null) {
            return ;
        }
        final int ipstackPolicy = IpStackPolicy.getIpStack();
        final boolean penalize = HttpDnsManager.getInstance().serviceConfig.penalizeIpv6;

        final List<IpEntry> ipEntries = new ArrayList();
        List<String> ips = oldRecord.getIpv4();

        if (ipstackPolicy != 1 && ips != null) {
            // Only the first ceilHalf(n) entries are probed: 5 IPv4 addresses give 3 probes, and 1
            // gives 1.
            for (int i = 0; i < ips.size() && i < ceilHalf(ips.size()); i++) {
                ipEntries.add(new IpEntry(ips.get(i), true));
            }
            DnsLog.log("", oldRecord.getDomain(),
                    "", ips.size());

        }
        if (ipstackPolicy != 0) {
            ips = oldRecord.getIpv6();
            if (ips != null) {
                for (int i = 0; i < ips.size() && i < ceilHalf(ips.size()); i++) {
                    ipEntries.add(new IpEntry(ips.get(i), false));
                }

                DnsLog.log("", oldRecord.getDomain(),
                        "", ips.size());
            }
        }
        DnsLog.log("", oldRecord.getDomain(),
                "", ipEntries.size());
        // No address was left for the families the stack policy allows, so nothing is probed and
        // no time is stamped.
        if (ipEntries.size() == 0) {
            this.state = STATE_NO_IPS;
            return ;
        }
        // Stamped before probing so the callback can log the elapsed time and the next
        // optimizeRecord sees a recent optimization.
        oldRecord.setOptimizeHostTime(System.currentTimeMillis());
        probeIps(ipEntries, new ResultCallback() {
            public void onResult(List<IpEntry> ipEntries) {
                DnsLog.log("", oldRecord.getDomain(),
                        "", ipEntries.size(), "",
                        System.currentTimeMillis() - oldRecord.getOptimizeHostTime());
                // apply the penalty to ipv6 entries
                long bonusTimeMillis = (long) (DnsOptimizer.this.config.penaltySec * 1000.0F);
                // penaltySec is converted to milliseconds, so 0.5 adds 500 ms to each reachable
                // IPv6 cost when penalizeIpv6 is set, and an equally fast IPv4 entry sorts ahead.
                Iterator<IpEntry> iterator = ipEntries.iterator();
                while(iterator.hasNext()) {
                    IpEntry ipEntry = iterator.next();
                    // Null entries and entries failing isValid are removed and logged, so only
                    // valid ones are stored.
                    if (ipEntry != null && ipEntry.isValid()) {
                        if (!ipEntry.ipv4 && penalize) {
                            ipEntry.costMs += bonusTimeMillis;
                        }
                    } else {
                        iterator.remove();
                        DnsLog.log("", oldRecord.getDomain(),
                                "", ipEntry != null ? ipEntry.ip : "null");
                    }
                }
                // Sorts by cost in ascending order, fastest first; the long difference is cast to
                // int for the comparator.
                Collections.sort(ipEntries, new Comparator<IpEntry>() {
                    public int compare(IpEntry o1, IpEntry o2) {
                        return (int) (o1.costMs - o2.costMs);
                    }
                });
                oldRecord.setOptimizeMergeIpList(ipEntries);
                // An empty result starts the cacheExpireMs skip window that isHostCached checks.
                if (ipEntries.isEmpty()) {
                    domainTimestamps.put(oldRecord.getDomain(), System.currentTimeMillis());
                }
                DnsOptimizer.this.state = STATE_DONE;
                DnsLog.log("", oldRecord.getDomain(),
                        "", ipEntries);
            }
        });
    }

    /**
     * Receives the same list passed to probeIps, with reachable and costMs filled in.
     */
    interface ResultCallback {
        void onResult(List<IpEntry> entries);
    }

    /**
     * Submits one task per entry; a shared counter, locked on its array, makes the task that
     * completes the last probe call the callback exactly once, on that worker thread. The list
     * must be non-empty or the callback never fires, which optimizeIps guarantees.
     */
    void probeIps(final List<IpEntry> ipEntries, final ResultCallback callback) {
        // Example: probeTimeoutSec 1.5 gives 1500 ms; 0 or below makes canConnect connect with no
        // timeout.
        final int probeTimeoutMs = (int) (config.probeTimeoutSec * 1000.0F);
        final int[] counter = {0};
        for (final IpEntry entry: ipEntries) {
            DnsLog.execute(new Runnable() {
                public void run() {
                    long startMs = System.currentTimeMillis();
                    final boolean result = canConnect(entry.ip, probeTimeoutMs);
                    if (result) {
                        // costMs changes only on success, so an unreachable entry keeps its
                        // earlier value.
                        entry.costMs = System.currentTimeMillis() - startMs;
                    }
                    entry.reachable = result;
                    synchronized(counter) {
                        counter[0]++;
                        if (counter[0] >= ipEntries.size()) {
                            callback.onResult(ipEntries);
                        }
                    }
                }
            });
        }
    }

    /**
     * Opens a TCP connection to port 80; any Throwable is logged and gives false, and the socket
     * is closed on every path.
     */
    public static boolean canConnect(String host, int timeout) {
        boolean canConnected = false;
        Socket connect = null;
        try {
            connect = new Socket();
            SocketAddress remoteaddr = new InetSocketAddress(host, 80);
            if (timeout <= 0) {
                connect.connect(remoteaddr);
            } else {
                connect.connect(remoteaddr, timeout);
            }
            canConnected = connect.isConnected();
        } catch (Throwable e) {
            DnsLog.log(e);
        } finally {
            if (connect != null) {
                try {
                    connect.close();
                } catch (Throwable ex) {
                }
            }
        }
        return canConnected;
    }

    /**
     * Returns null when the service is disabled or no probe list is stored; otherwise it converts
     * entries in stored cost order. It skips null and invalid entries, IPv4 under policy 1 and
     * IPv6 under policy 0, and may return an empty list.
     */
    public final List<InetAddress> getOptimizedAddresses(int ipStackPolicy, DnsRecord record){
        ServiceConfig config = HttpDnsManager.getInstance().serviceConfig;
        if (config == null || !config.enabled) {
            return null;
        }
        List<IpEntry> mergeIpList = record.getOptimizeMergeIpList();
        if (mergeIpList == null || mergeIpList.size() == 0) {
            return null;
        }
        List<InetAddress> addresses = new ArrayList();
        Iterator<IpEntry> iterator = mergeIpList.iterator();

        // The nested do-while loops only skip null and invalid entries; the method returns once
        // the iterator is exhausted.
        while(true) {
            IpEntry ipEntry;
            do {
                do {
                    if (!iterator.hasNext()) {
                        DnsLog.log("", record.getDomain(), "", addresses.size(),
                                "", System.currentTimeMillis() - record.getOptimizeHostTime(), "");
                        return addresses;
                    }

                    ipEntry = iterator.next();
                } while(ipEntry == null);
            } while(!ipEntry.isValid());

            if(ipEntry.ipv4 && ipStackPolicy == 1 || !ipEntry.ipv4 && ipStackPolicy == 0) {
                //nothing to do
            } else {
                addresses.add(InetAddressFactory.create(record.getDomain(), ipEntry.ip, ipEntry.ipv4));
            }
        }

    }

    /**
     * Integer division rounds up the half: 5 gives 3, 4 gives 2, and 0 gives 0.
     */
    public static int ceilHalf(int value) {
        return (value + 1) / 2;
    }
}
