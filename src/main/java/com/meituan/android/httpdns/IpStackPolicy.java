/*
 * Scans every network interface that is up and not loopback, noting whether any carries an IPv4
 * address or a non-link-local IPv6 address, and maps those two flags to one of the three stack
 * codes.
 */
package com.meituan.android.httpdns;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Which IP stacks this device can use, from its network interfaces: 0 = IPv4 only, 1 = IPv6 only,
 * 2 = both.
 */
public final class IpStackPolicy {
    public static final int IPV4_ONLY = 0;
    public static final int IPV6_ONLY = 1;
    public static final int DUAL_STACK = 2;

    private IpStackPolicy() {
    }

    public static int getIpStack() {
        boolean v4 = false;
        boolean v6 = false;
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                // Link-local IPv6 addresses do not set the IPv6 flag, so an interface with only a
                // link-local address counts as IPv4-capable at most.
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        v4 = true;
                    } else if (address instanceof Inet6Address && !address.isLinkLocalAddress()) {
                        v6 = true;
                    }
                }
            }
        } catch (Throwable e) {
            // Any failure, such as a null interface enumeration reaching Collections.list, goes to
            // DnsLog.log, and whatever flags were set before it are still used.
            DnsLog.log(e);
        }
        if (v6 && !v4) {
            return IPV6_ONLY;
        }
        // With neither flag set, the result falls back to IPV4_ONLY.
        return v6 ? DUAL_STACK : IPV4_ONLY;
    }
}
