package com.sankuai.xm.im.session;

import com.sankuai.xm.base.JsonHttpRequest;
import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.cache.DBProxy;
import com.sankuai.xm.im.cache.bean.DBMessage;
import com.sankuai.xm.im.cache.bean.DBSession;
import com.sankuai.xm.im.http.ImHttpUrls;
import com.sankuai.xm.im.message.bean.ImMessage;
import com.sankuai.xm.im.message.bean.Message2;
import com.sankuai.xm.im.session.entry.SessionEntry;
import com.sankuai.xm.im.utils.MessageUtils;
import com.sankuai.xm.im.utils.SessionConverter;
import com.sankuai.xm.network.httpurlconnection.HttpScheduler;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The stored session list: sessions are kept in the account database and, once loaded, in memory;
 * every change is saved and then told to the listeners. A new received message counts as unread
 * until the session is read.
 */
public final class SessionProcessor {
    /** Hears changed sessions. */
    public interface SessionListener {
        void onSessionsChanged(List<SessionEntry> sessions);
    }

    private final Map<String, SessionEntry> cache = new LinkedHashMap<>();
    private final List<SessionListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(SessionListener l) {
        listeners.add(l);
    }

    // ---- the operations the session tasks carry out ----

    public void loadSessions(short channel, Callback<List<SessionEntry>> cb) {
        new LoadSessionsTask(this, channel, cb).run();
    }

    public void loadSessionsByType(int category, Callback<List<SessionEntry>> cb) {
        new LoadSessionsByTypeTask(this, category, cb).run();
    }

    public void loadSessionsByMap(HashMap<String, Object> filter, Callback<List<SessionEntry>> cb) {
        new LoadSessionsByMapTask(this, filter, cb).run();
    }

    /** Every stored session of the channel, gone ones too, without touching the memory list. */
    public void reloadSessions(short channel, Callback<List<SessionEntry>> cb) {
        new LoadSessionsTracedTask(this, channel, cb).run();
    }

    /** Synced session heads: one message per session, status-only records applied separately. */
    public void onSyncedMessages(List<Message2> messages, boolean notify, int from, int to) {
        new SessionBatchTask(this, new ArrayList<>(messages), notify, from, to).run();
    }

    /** A message changed or (message null) was removed by the sender fromUid. */
    public void onMessageChanged(DBMessage message, SessionId id, long fromUid) {
        new UpdateSessionTask(this, message, id, fromUid).run();
    }

    public void updateSeqid(Message2 message) {
        new SeqidUpdateTask(this, message).run();
    }

    /** A message of the session was recalled; unreadDelta (negative) says how the unread count moves. */
    public void onForceCancel(SessionEntry entry) {
        new ForceCancelTask(this, entry).run();
    }

    /** Deletes the session on the server, then locally (and its messages when removeData). */
    public void deleteSession(SessionId id, boolean removeData, Callback<Void> cb) {
        new SessionChatListDeleteCallback(this, cb, id, removeData).onSuccess(DBProxy.getInstance().sessionDBProxy.getSession(id.key()));
    }

    public void deleteSessionsByChannel(short channel, int category, boolean clearMessages, Callback<Void> cb) {
        new SessionDeleteChannelTask(this, channel, category, clearMessages, cb).run();
        synchronized (cache) {
            cache.clear();
        }
    }

    /** Clears the chat list on the server up to now, then all local sessions (and messages). */
    public void clearSessions(boolean clearMessages, Callback<Void> cb) {
        JSONObject body = new JSONObject();
        try {
            body.put("time", System.currentTimeMillis());
        } catch (Exception ignored) {
            // constant key
        }
        HttpScheduler.getInstance().submit(new JsonHttpRequest(ImHttpUrls.buildUrlByType(ImHttpUrls.cleanChatListType), body,
                new SessionClearCallback(this, clearMessages, cb)), 0L);
        synchronized (cache) {
            cache.clear();
        }
    }

    /** The callback of a sync that tells the listeners about the synced range when it was not told already. */
    public IMClient.OperationCallback<Void> notifyWhenSynced(boolean notified, int from, int to) {
        return new NotifyCallback(this, notified, from, to);
    }

    public void reportStats(short channel) {
        int count;
        synchronized (cache) {
            count = cache.size();
        }
        SessionStatsReporter.reportAllSessionStats(System.currentTimeMillis(), count, channel);
    }

    // ---- what the tasks call ----

    static List<SessionEntry> convertSessions(SessionProcessor p, List<DBSession> list, boolean keep) {
        List<SessionEntry> out = new ArrayList<>();
        if (list == null) {
            return out;
        }
        for (DBSession s : list) {
            SessionEntry e = SessionConverter.convert(MessageUtils.dbSessionToSession(s));
            out.add(e);
            if (keep && e.flag >= 0) {
                synchronized (p.cache) {
                    p.cache.put(s.getKey(), e);
                }
            }
        }
        return out;
    }

    private List<SessionEntry> sorted() {
        List<SessionEntry> list;
        synchronized (cache) {
            list = new ArrayList<>(cache.values());
        }
        Collections.sort(list, (a, b) -> Long.compare(b.message.getSts(), a.message.getSts()));
        return list;
    }

    /** Tells the listeners about the sessions at positions [from, to) of the newest-first list. */
    static void notifyRange(SessionProcessor p, int from, int to) {
        List<SessionEntry> all = p.sorted();
        int end = Math.min(to, all.size());
        if (from >= 0 && from < end) {
            p.fire(new ArrayList<>(all.subList(from, end)));
        }
    }

    static void removeSessionCache(SessionProcessor p, SessionId id) {
        synchronized (p.cache) {
            p.cache.remove(id.key());
        }
    }

    /** Saves the sessions; once saved, the listeners hear of the entries. */
    static void notifySessionChange(SessionProcessor p, List<DBSession> dbSessions, List<SessionEntry> entries) {
        for (DBSession s : dbSessions) {
            DBProxy.getInstance().sessionDBProxy.saveSession(s, new SaveSessionCallback(p, entries));
        }
    }

    /** The unread count after a change of delta (newSession's unread): from the memory count when known. */
    static int computeUnread(SessionProcessor p, DBSession newSession, SessionId id, int lookup, DBSession old) {
        int base = lookup >= 0 ? lookup : old == null ? 0 : old.getUnRead();
        return Math.max(0, base + newSession.getUnRead());
    }

    /** The memory list's unread count of the session, -1 when not loaded. */
    public int lookupUnread(SessionId id) {
        synchronized (cache) {
            SessionEntry e = cache.get(id.key());
            return e == null ? -1 : e.unread;
        }
    }

    public void pushSession(SessionEntry entry) {
        notifySessions(Collections.singletonList(entry));
    }

    /** Puts the entries in the memory list (gone ones removed) and tells the listeners. */
    public void notifySessions(List<SessionEntry> entries) {
        synchronized (cache) {
            for (SessionEntry e : entries) {
                String key = SessionId.obtain(e.message).key();
                if (e.flag < 0) {
                    cache.remove(key);
                } else {
                    cache.put(key, e);
                }
            }
        }
        fire(entries);
    }

    /** Makes the message the session's latest unless a newer one is stored; a received one adds an unread. */
    public void updateSession(DBMessage message, boolean notify) {
        SessionId id = SessionId.obtain(message);
        DBSession old = DBProxy.getInstance().sessionDBProxy.getSession(id.key());
        if (old != null && old.getSts() > message.getSts()) {
            return;
        }
        DBSession s = new DBSession(message);
        boolean newUnread = message.getFromUid() != IMClient.getInstance().getUid()
                && message.getMsgStatus() == ImMessage.STATUS_RECEIVED
                && (old == null || !message.getMsgUuid().equals(old.getMsgUuid()));
        s.setUnRead((old == null ? 0 : old.getUnRead()) + (newUnread ? 1 : 0));
        s.setMsgSeqid(old == null ? 0 : old.getMsgSeqid());
        List<SessionEntry> entries = Collections.singletonList(MessageUtils.dbSessionToSession(s));
        if (notify) {
            notifySessionChange(this, Collections.singletonList(s), entries);
        } else {
            DBProxy.getInstance().sessionDBProxy.saveSession(s, null);
        }
    }

    private void fire(List<SessionEntry> entries) {
        for (SessionListener l : listeners) {
            l.onSessionsChanged(entries);
        }
    }
}
