package com.meituan.android.httpdns;

import java.net.InetAddress;
import java.net.UnknownHostException;

/** Makes an InetAddress that carries the domain name and a literal IPv4/IPv6 address, without a lookup. */
public final class InetAddressFactory {
    private InetAddressFactory() {
    }

    public static InetAddress create(String domain, String ip, boolean ipv4) {
        try {
            InetAddress literal = InetAddress.getByName(ip);
            if (ipv4 != (literal.getAddress().length == 4)) {
                throw new IllegalArgumentException("not an " + (ipv4 ? "IPv4" : "IPv6") + " address: " + ip);
            }
            return InetAddress.getByAddress(domain, literal.getAddress());
        } catch (UnknownHostException e) {
            throw new IllegalArgumentException("bad address: " + ip, e);
        }
    }
}
