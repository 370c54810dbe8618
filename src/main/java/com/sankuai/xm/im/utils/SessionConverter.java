package com.sankuai.xm.im.utils;

import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.message.bean.Message;
import com.sankuai.xm.im.session.entry.SessionEntry;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

/** Applies the client's channel whitelist to synced messages and sessions. */
public final class SessionConverter {
    private SessionConverter() {
    }

    private static boolean allowed(Message m) {
        Set<Short> channels = IMClient.getInstance().supportedChannels;
        return channels == null || channels.contains(m.getChannel());
    }

    /** Drops (when filter) the messages of channels this client does not take. */
    public static void convertMessages(List<? extends Message> messages, boolean filter) {
        if (messages == null || !filter) {
            return;
        }
        for (Iterator<? extends Message> it = messages.iterator(); it.hasNext(); ) {
            Message m = it.next();
            if (m == null || !allowed(m)) {
                it.remove();
            }
        }
    }

    /** The entry as the UI gets it: a session of a channel this client does not take is marked gone (-1). */
    public static SessionEntry convert(SessionEntry entry) {
        if (entry != null && entry.message != null && !allowed(entry.message)) {
            entry.flag = -1;
        }
        return entry;
    }
}
