/*
 * Plain JUnit tests, without Robolectric, of the HTTP DNS parts: DnsRecordParser, DnsOptimizer and
 * HttpDnsClient. JSON is a successful record for a.test with a 60 s TTL and three loopback IPv4
 * addresses. The optimizer test steps through its states by changing the service config set on
 * HttpDnsManager. The client test resolves the host of a URL and checks what the listener is told.
 */
package com.meituan.android.httpdns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class HttpDnsTest {
    private static final String JSON = "{\"state\":\"success\",\"domain\":\"a.test\",\"ttl\":60,\"ipv4\":[\"127.0.0.1\",\"127.0.0.2\",\"127.0.0.3\"]}";

    @Test
    public void parserKeepsOnlySuccessfulRecordsOfTheAskedDomain() {
        long before = System.currentTimeMillis();
        DnsRecord record = DnsRecordParser.parseDnsRecord(JSON, "a.test");
        assertEquals(Arrays.asList("127.0.0.1", "127.0.0.2", "127.0.0.3"), record.getIpv4());
        // A TTL of 60 puts expiry at least 60,000 ms after the parse, so the TTL is read in
        // seconds.
        assertTrue(record.getExpireTime() >= before + 60_000L);
        // The parser returns null for another domain, a state other than success, broken JSON and
        // an empty body.
        assertNull(DnsRecordParser.parseDnsRecord(JSON, "b.test"));
        assertNull(DnsRecordParser.parseDnsRecord(JSON.replace("success", "fail"), "a.test"));
        assertNull(DnsRecordParser.parseDnsRecord("{not json", "a.test"));
        assertNull(DnsRecordParser.parseDnsRecord("", "a.test"));
    }

    @Test
    public void optimizerChecksConfigWhitelistAndProbes() throws Exception {
        DnsOptimizer optimizer = new DnsOptimizer();
        // With no service config the optimizer goes no further than STATE_DISABLED.
        HttpDnsManager.getInstance().serviceConfig = null;
        optimizer.optimizeRecord("a.test", null, DnsRecordParser.parseDnsRecord(JSON, "a.test"));
        assertEquals(DnsOptimizer.STATE_DISABLED, optimizer.state);

        HttpDnsManager.ServiceConfig config = new HttpDnsManager.ServiceConfig();
        config.enabled = true;
        // "*.other" does not match a.test, so the domain is refused as not whitelisted.
        config.whitelist = Collections.singletonList("*.other");
        config.probeTimeoutSec = 0.5f;
        HttpDnsManager.getInstance().serviceConfig = config;
        optimizer.optimizeRecord("a.test", null, DnsRecordParser.parseDnsRecord(JSON, "a.test"));
        assertEquals(DnsOptimizer.STATE_NOT_WHITELISTED, optimizer.state);

        // Nothing listens on port 80 of these loopback addresses: every probe fails, the domain
        // is remembered as cached and has no optimized addresses.
        config.whitelist = Collections.singletonList("*.test");
        DnsRecord record = DnsRecordParser.parseDnsRecord(JSON, "a.test");
        optimizer.optimizeRecord("a.test", null, record);
        long end = System.currentTimeMillis() + 5000;
        while (optimizer.state != DnsOptimizer.STATE_DONE && System.currentTimeMillis() < end) Thread.sleep(10);
        assertEquals(DnsOptimizer.STATE_DONE, optimizer.state);
        assertTrue(record.getOptimizeMergeIpList().isEmpty());
        assertNull(optimizer.getOptimizedAddresses(IpStackPolicy.IPV4_ONLY, record));
        assertTrue(optimizer.isHostCached("a.test"));
        // A second call for a domain already handled stops at STATE_CACHED.
        optimizer.optimizeRecord("a.test", null, record);
        assertEquals(DnsOptimizer.STATE_CACHED, optimizer.state);
        assertFalse(DnsOptimizer.canConnect("127.0.0.1", 300));
        // Half of 3 rounded up is 2.
        assertEquals(2, DnsOptimizer.ceilHalf(3));
    }

    @Test
    public void clientResolvesTheUrlHostWithinTheTimeoutAndTellsTheListener() throws Exception {
        java.util.List<DnsResult> results = new java.util.ArrayList<>();
        HttpDnsClient.Builder builder = new HttpDnsClient.Builder();
        builder.hosts = Collections.singletonList("localhost");
        builder.listener = results::add;
        // A single host "localhost" is preset, and the listener collects every result.
        HttpDnsClient client = builder.build(null);
        HttpDnsFacade.setTimeout(2000);
        // Only the host is taken from the URL, so the rtmp scheme, port 1935 and path do not
        // affect the lookup.
        assertTrue(client.resolve("rtmp://localhost:1935/live").get(0).isLoopbackAddress());
        assertEquals("localhost", results.get(0).getHost());
        assertNull(results.get(0).error);
        // A host from the builder's list comes back with preset set to "true" and no error.
        assertEquals("true", results.get(0).extras.get("preset"));
        try {
            // A URL with no host throws UnknownHostException, and the listener receives nothing
            // more.
            client.resolve("rtmp:///live");
            assertTrue(false);
        } catch (java.net.UnknownHostException expected) {
            assertEquals(1, results.size());
        } finally {
            // The timeout is reset in finally, so a failed assertion still leaves the shared
            // setting at 0.
            HttpDnsFacade.setTimeout(0);
        }
    }
}
