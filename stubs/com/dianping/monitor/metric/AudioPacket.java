// Stand-in for the metric-monitoring SDK (com.dianping.monitor) the MRN monitor builds on.
package com.dianping.monitor.metric;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The metric sinks in the process, so all can be flushed at once (e.g. when the app goes to the background). */
public final class AudioPacket {
    private static final AudioPacket INSTANCE = new AudioPacket();
    private final List<ExceptionHandler> sinks = new CopyOnWriteArrayList<>();

    public static AudioPacket getInstance() {
        return INSTANCE;
    }

    public void register(ExceptionHandler sink) {
        if (!sinks.contains(sink)) {
            sinks.add(sink);
        }
    }

    public void flushAll() {
        for (ExceptionHandler s : sinks) {
            s.flush();
        }
    }
}
