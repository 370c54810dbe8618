package com.sankuai.xm.im.cache;

import com.sankuai.xm.im.session.SessionId;

import java.util.ArrayList;
import java.util.List;

/** Sessions found inconsistent (a session whose messages are all gone), kept for diagnosis. */
public final class ExceptionEvent {
    public static final class Holder {
        public static final ExceptionEvent INSTANCE = new ExceptionEvent();
    }

    private final List<String> sessions = new ArrayList<>();

    public synchronized void record(SessionId id) {
        sessions.add(id.key());
    }

    public synchronized List<String> recorded() {
        return new ArrayList<>(sessions);
    }
}
