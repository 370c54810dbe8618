/*
 * Resolves a host name through the platform resolver and returns every address
 * InetAddress.getAllByName reports, as a fixed-size list.
 */
package com.meituan.android.httpdns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

public final class InetResolver {
    public final List<InetAddress> resolveHost(String domain) throws UnknownHostException {
        return Arrays.asList(InetAddress.getAllByName(domain));
    }
}
