/*
 * Turns a JSON answer into a DnsRecord for one domain. It returns null for empty input, malformed
 * JSON, a state other than "success", or a record naming another domain.
 */
package com.meituan.android.httpdns;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public final class DnsRecordParser {
    public static DnsRecord parseDnsRecord(String json, String domain) {
        try {
            if (StringUtils2.isEmpty(json) || StringUtils2.isEmpty(domain)) {
                return null;
            }

            DnsRecord localDnsResult = new Gson().fromJson(json, DnsRecord.class);
            if (localDnsResult == null || !"success".equals(localDnsResult.getState())) {
                return null;
            }

            if (!domain.equals(localDnsResult.getDomain())) {
                return null;
            }
            // Expiry becomes an absolute time: a TTL of 60 read at time N gives N + 60,000, and
            // the 1000L factor keeps the product in long arithmetic.
            localDnsResult.setExpireTime(System.currentTimeMillis() + localDnsResult.getTtl() * 1000L);
            return localDnsResult;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
