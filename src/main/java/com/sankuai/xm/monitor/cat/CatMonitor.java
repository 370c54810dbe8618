package com.sankuai.xm.monitor.cat;

import java.util.ArrayList;
import java.util.List;

/** Collects CAT events in batches of up to 50 until they are taken for sending. */
public final class CatMonitor {
    public static final class Holder {
        public static final CatMonitor INSTANCE = new CatMonitor();
    }

    private static final int MAX = 50;
    private final List<CatEvent> pending = new ArrayList<>();

    public synchronized void report(CatEvent event) {
        if (event == null) {
            return;
        }
        if (pending.size() == MAX) {
            pending.remove(0);
        }
        pending.add(event);
    }

    /** The events waiting to be sent, oldest first; they are removed. */
    public synchronized List<CatEvent> drain() {
        List<CatEvent> out = new ArrayList<>(pending);
        pending.clear();
        return out;
    }
}
