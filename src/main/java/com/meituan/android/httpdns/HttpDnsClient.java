/*
 * resolve takes the host from a URL or uses a bare host name as is, and marks whether it is one of
 * the builder's preset hosts. It resolves through InetResolver, with a time limit when
 * HttpDnsFacade sets one. The listener gets a DnsResult for each outcome, and failures are then
 * rethrown to the caller.
 */
package com.meituan.android.httpdns;

import android.content.Context;

import java.net.InetAddress;
import java.net.URI;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** Resolves the host of a URL (or a bare host name) and tells the listener the outcome. */
public final class HttpDnsClient {
    private final List<String> hosts;
    private final IDnsListener listener;
    private final InetResolver resolver = new InetResolver();

    HttpDnsClient(Builder builder) {
        // A null host list becomes an empty one, so hosts.contains in resolve needs no null check.
        this.hosts = builder.hosts == null ? Collections.<String>emptyList() : builder.hosts;
        this.listener = builder.listener;
    }

    public List<InetAddress> resolve(String url) throws UnknownHostException {
        String host = url;
        if (url != null && url.contains("://")) {
            host = URI.create(url).getHost();
        }
        if (host == null || host.isEmpty()) {
            throw new UnknownHostException(url);
        }
        Map<String, String> extras = new HashMap<>();
        // The value is "true" or "false", and the same extras map goes out on both success and
        // failure.
        extras.put("preset", String.valueOf(hosts.contains(host)));
        try {
            List<InetAddress> result = lookup(host);
            if (listener != null) {
                listener.onResult(new DnsResult(host, null, extras));
            }
            return result;
        } catch (UnknownHostException e) {
            if (listener != null) {
                listener.onResult(new DnsResult(host, e.getMessage(), extras));
            }
            throw e;
        }
    }

    /** Resolves within HttpDnsFacade's timeout (ms) when one is set; a late answer counts as unknown. */
    private List<InetAddress> lookup(final String host) throws UnknownHostException {
        int timeout = HttpDnsFacade.timeoutMillis;
        // A zero or negative timeout resolves on the caller's thread with no time limit.
        if (timeout <= 0) {
            return resolver.resolveHost(host);
        }
        FutureTask<List<InetAddress>> task = new FutureTask<>(() -> resolver.resolveHost(host));
        // Each timed lookup gets a new daemon thread, so a stuck lookup cannot keep the process
        // alive.
        Thread thread = new Thread(task, "httpdns-" + host);
        thread.setDaemon(true);
        thread.start();
        try {
            return task.get(timeout, TimeUnit.MILLISECONDS);
        } catch (ExecutionException e) {
            // Unwrapping the cause lets callers see the resolver's own UnknownHostException. Any
            // other cause is wrapped in a new one that names the host.
            if (e.getCause() instanceof UnknownHostException) {
                throw (UnknownHostException) e.getCause();
            }
            throw new UnknownHostException(host + ": " + e.getCause());
        } catch (TimeoutException | InterruptedException e) {
            // For example, with a timeout of 500 the message reads "host: no answer within 500
            // ms". An interrupt while waiting is reported the same way.
            task.cancel(true);
            throw new UnknownHostException(host + ": no answer within " + timeout + " ms");
        }
    }

    /** The hosts the client knows ahead and the listener of its results. */
    public static final class Builder {
        public List<String> hosts;
        public IDnsListener listener;

        public HttpDnsClient build(Context context) {
            return new HttpDnsClient(this);
        }
    }
}
