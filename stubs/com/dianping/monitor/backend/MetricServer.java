// Stands in for the metric/monitor collection server: accepts each POST (url + body), answers 200
// for a non-empty body and 400 otherwise, and keeps what it received for reading back.
package com.dianping.monitor.backend;

import java.util.ArrayList;
import java.util.List;

public final class MetricServer {
    private static final MetricServer INSTANCE = new MetricServer();
    private final List<String[]> received = new ArrayList<>();

    public static MetricServer get() {
        return INSTANCE;
    }

    public synchronized int post(String url, String body) {
        if (url == null || body == null || body.isEmpty()) {
            return 400;
        }
        if (received.size() == 200) {
            received.remove(0);
        }
        received.add(new String[]{url, body});
        return 200;
    }

    /** {url, body} of each accepted post, oldest first. */
    public synchronized List<String[]> received() {
        return new ArrayList<>(received);
    }
}
