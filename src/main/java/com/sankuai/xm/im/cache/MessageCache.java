package com.sankuai.xm.im.cache;

import android.database.Cursor;

import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.base.db.DbConnection;
import com.sankuai.xm.base.tinyorm.ResultHolder;
import com.sankuai.xm.base.tinyorm.TinyOrm;
import com.sankuai.xm.im.cache.bean.DBMessage;
import com.sankuai.xm.im.cache.bean.GroupDBMessage;
import com.sankuai.xm.im.cache.bean.PersonalDBMessage;
import com.sankuai.xm.im.cache.bean.PubDBMessage;
import com.sankuai.xm.im.session.SessionId;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The message store: messages live in the table of their category and the recent ones of the
 * last MAX_SESSIONS sessions used are also kept in memory (least recently used session dropped
 * first). Writes and reads run as tasks on the calling thread.
 */
public class MessageCache {
    public static final int MAX_SESSIONS = 20;

    /** The session a cache entry belongs to. */
    public static final class SessionInfo {
        public final String key;
        public final int type;

        SessionInfo(String key, int type) {
            this.key = key;
            this.type = type;
        }
    }

    /** One session's cached messages by uuid. */
    public static final class CacheEntry {
        public long lastAccess;
        public final SessionInfo sessionInfo;
        public final Map<String, DBMessage> messages = new LinkedHashMap<>();

        CacheEntry(SessionInfo info) {
            this.sessionInfo = info;
        }
    }

    final MessageDbHelper dbHelper;
    final Object lock = new Object();
    final Map<String, CacheEntry> cacheMap = new HashMap<>();

    public MessageCache(MessageDbHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    /** The table of a category: 1/9 personal, 2 group, 3/10/11 public; null for others. */
    public String getTableName(int category) {
        if (category == 1 || category == 9) {
            return "personal_msg";
        }
        if (category == 2) {
            return "group_msg";
        }
        return category == 3 || category == 10 || category == 11 ? "pub_msg" : null;
    }

    private static Class<? extends DBMessage> entityOf(int category) {
        if (category == 1 || category == 9) {
            return PersonalDBMessage.class;
        }
        return category == 2 ? GroupDBMessage.class : PubDBMessage.class;
    }

    boolean checkList(List<?> list) {
        return list != null && !list.isEmpty();
    }

    static boolean checkMessage(MessageCache cache, DBMessage m) {
        return m != null && m.getMsgUuid() != null && !m.getMsgUuid().isEmpty() && cache.getTableName(m.getCategory()) != null;
    }

    static void storeMessage(MessageCache cache, DBMessage m) {
        TinyOrm.getInstance().insertOrUpdate(cache.dbHelper.getConnection(), m);
        synchronized (cache.lock) {
            String key = SessionId.obtain(m).key();
            CacheEntry e = cache.cacheMap.get(key);
            if (e == null) {
                e = new CacheEntry(new SessionInfo(key, m.getCategory()));
                e.lastAccess = System.nanoTime();
                cache.cacheMap.put(key, e);
                cache.evict();
            }
            e.lastAccess = System.nanoTime();
            e.messages.put(m.getMsgUuid(), m);
        }
    }

    static void saveMessage(MessageCache cache, DBMessage m, boolean checked) {
        if (checked || checkMessage(cache, m)) {
            storeMessage(cache, m);
        }
    }

    /** Drops the least recently used sessions beyond MAX_SESSIONS; call holding lock. */
    private void evict() {
        if (cacheMap.size() <= MAX_SESSIONS) {
            return;
        }
        List<Map.Entry<String, CacheEntry>> entries = new ArrayList<>(cacheMap.entrySet());
        Collections.sort(entries, new MessageCache$31(this));
        for (int i = 0; i < entries.size() - MAX_SESSIONS; i++) {
            cacheMap.remove(entries.get(i).getKey());
        }
    }

    public int getCachedSessionCount() {
        synchronized (lock) {
            return cacheMap.size();
        }
    }

    /**
     * A session's messages of the channel with sts in [start, end], newest first when desc, at
     * most limit (0 = all). The callback, when given, gets the list too.
     */
    static List<DBMessage> queryMessages(MessageCache cache, SessionId id, long start, long end, int limit, short channel,
                                         boolean desc, boolean unused, Callback<List<DBMessage>> callback) {
        String table = cache.getTableName(id.category);
        List<DBMessage> out = new ArrayList<>();
        if (table == null) {
            if (callback != null) {
                callback.onFailure(10011, "unknown category");
            }
            return null;
        }
        DbConnection c = cache.dbHelper.getConnection();
        try (Cursor cursor = c.query(table, null, "chatId=? AND peerUid=? AND channel=? AND sts>=? AND sts<=?",
                new String[]{String.valueOf(id.chatId), String.valueOf(id.peerUid), String.valueOf(channel),
                        String.valueOf(start), String.valueOf(end)}, null, null, desc ? "sts DESC" : "sts ASC",
                limit > 0 ? String.valueOf(limit) : null)) {
            while (cursor.moveToNext()) {
                out.add(TinyOrm.getInstance().fromCursor(entityOf(id.category), cursor));
            }
        }
        if (callback != null) {
            callback.onSuccess(out);
        }
        return out;
    }

    // ---- the store's operations ----

    public boolean saveMessages(List<DBMessage> messages) {
        ResultHolder<Boolean> holder = new ResultHolder<>();
        new MessageCache$3(this, messages, holder).run();
        return Boolean.TRUE.equals(holder.result);
    }

    /** Stores one message; returns it, or null when it is not storable. */
    public DBMessage saveMessage(DBMessage message) {
        ResultHolder<DBMessage> holder = new ResultHolder<>();
        new MessageCache$7(this, message, holder).run();
        return holder.result;
    }

    /** Reserves a row for a message uuid of the category before its content is known. */
    public boolean insertStub(int category, String msgUuid) {
        ResultHolder<Boolean> holder = new ResultHolder<>();
        new MessageCache$30(this, category, msgUuid, holder).run();
        return Boolean.TRUE.equals(holder.result);
    }

    /** Sets the read-receipt status of messages of the category, stored and cached. */
    public void updateOppositeStatus(List<Long> msgIds, int oppositeStatus, int category) {
        new MessageCache$38(this, msgIds, oppositeStatus, category).run();
    }

    /** Personal messages of a channel with the given read-receipt status, newest first. */
    public void queryByOppositeStatus(short channel, int oppositeStatus, int category, int limit, Callback<List<DBMessage>> callback) {
        new MessageCache$39(this, channel, oppositeStatus, category, limit, callback).run();
    }

    /** Messages in [start, end] that have no server id yet (or are type 12), query order kept. */
    public List<DBMessage> queryUnsentMessages(SessionId id, long start, long end, int limit, short channel, boolean desc) {
        ResultHolder<List<DBMessage>> holder = new ResultHolder<>();
        new MessageCache$41(this, id, start, end, limit, channel, desc, holder).run();
        return holder.result;
    }

    /** Drops every stored and cached message. */
    public void deleteAll() {
        DbConnection c = dbHelper.getConnection();
        for (String table : new String[]{"personal_msg", "group_msg", "pub_msg"}) {
            c.delete(table, null, null);
        }
        synchronized (lock) {
            cacheMap.clear();
        }
    }

    /** Drops the messages of a channel in the category's table, stored and cached. */
    public void deleteMessagesByChannel(short channel, int category) {
        String table = getTableName(category);
        if (table == null) {
            return;
        }
        dbHelper.getConnection().delete(table, "channel=?", new String[]{String.valueOf(channel)});
        synchronized (lock) {
            for (CacheEntry e : cacheMap.values()) {
                java.util.Iterator<DBMessage> it = e.messages.values().iterator();
                while (it.hasNext()) {
                    DBMessage m = it.next();
                    if (m.getChannel() == channel && getTableName(m.getCategory()).equals(table)) {
                        it.remove();
                    }
                }
            }
        }
    }

    public DBMessage getCachedMessage(SessionId id, String uuid) {
        synchronized (lock) {
            CacheEntry e = cacheMap.get(id.key());
            return e == null ? null : e.messages.get(uuid);
        }
    }
}
