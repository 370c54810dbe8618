// Stands in for the push vendor's server: keeps which tag each app connected with, the device
// token it issued each app (one per package, on its first connect) and the report messages it
// received, per app package.
package com.dianping.base.push.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PushServer {
    private static final PushServer INSTANCE = new PushServer();
    private final Map<String, String> tags = new HashMap<>();
    private final Map<String, List<String>> reports = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();

    public static PushServer get() {
        return INSTANCE;
    }

    /** Connects the app under the tag and answers its device token. */
    public synchronized String connect(String pkg, String tag) {
        tags.put(pkg, tag);
        String token = tokens.get(pkg);
        if (token == null) {
            token = java.util.UUID.randomUUID().toString().replace("-", "");
            tokens.put(pkg, token);
        }
        return token;
    }

    public synchronized String tagOf(String pkg) {
        return tags.get(pkg);
    }

    /** Accepts a report from a connected app; false when the app never connected. */
    public synchronized boolean report(String pkg, String msg) {
        if (!tags.containsKey(pkg)) {
            return false;
        }
        List<String> list = reports.get(pkg);
        if (list == null) {
            list = new ArrayList<>();
            reports.put(pkg, list);
        }
        list.add(msg);
        return true;
    }

    public synchronized List<String> reportsOf(String pkg) {
        return reports.containsKey(pkg) ? new ArrayList<>(reports.get(pkg)) : new ArrayList<String>();
    }
}
