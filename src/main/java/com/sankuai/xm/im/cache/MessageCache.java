package com.sankuai.xm.im.cache;

import android.content.ContentValues;
import android.database.Cursor;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.base.db.DbConnection;
import com.sankuai.xm.base.tinyorm.ResultHolder;
import com.sankuai.xm.base.tinyorm.TinyOrm;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.im.cache.bean.DBMessage;
import com.sankuai.xm.im.cache.bean.GroupDBMessage;
import com.sankuai.xm.im.cache.bean.PersonalDBMessage;
import com.sankuai.xm.im.cache.bean.PubDBMessage;
import com.sankuai.xm.im.session.SessionId;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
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
        Collections.sort(entries, new LastAccessComparator(this));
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
        new SaveMessagesTask(this, messages, holder).run();
        return Boolean.TRUE.equals(holder.result);
    }

    /** Stores one message; returns it, or null when it is not storable. */
    public DBMessage saveMessage(DBMessage message) {
        ResultHolder<DBMessage> holder = new ResultHolder<>();
        new SaveMessageTask(this, message, holder).run();
        return holder.result;
    }

    /** Reserves a row for a message uuid of the category before its content is known. */
    public boolean insertStub(int category, String msgUuid) {
        ResultHolder<Boolean> holder = new ResultHolder<>();
        new InsertStubTask(this, category, msgUuid, holder).run();
        return Boolean.TRUE.equals(holder.result);
    }

    /** Sets the read-receipt status of messages of the category, stored and cached. */
    public void updateOppositeStatus(List<Long> msgIds, int oppositeStatus, int category) {
        new UpdateOppositeStatusTask(this, msgIds, oppositeStatus, category).run();
    }

    /** Personal messages of a channel with the given read-receipt status, newest first. */
    public void queryByOppositeStatus(short channel, int oppositeStatus, int category, int limit, Callback<List<DBMessage>> callback) {
        new QueryByOppositeStatusTask(this, channel, oppositeStatus, category, limit, callback).run();
    }

    /** Messages in [start, end] that have no server id yet (or are type 12), query order kept. */
    public List<DBMessage> queryUnsentMessages(SessionId id, long start, long end, int limit, short channel, boolean desc) {
        ResultHolder<List<DBMessage>> holder = new ResultHolder<>();
        new QueryUnsentMessagesTask(this, id, start, end, limit, channel, desc, holder).run();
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

    /**
     * Saves a batch of messages on a cache worker and reports the outcome through the holder.
     */
    public static final class SaveMessagesTask implements Runnable {
        public static ChangeQuickRedirect quickRedirect;
        public final MessageCache owner;
        public final List messages;
        public final ResultHolder holder;

        public SaveMessagesTask(MessageCache messageCache, List list, ResultHolder resultHolder) {
            this.owner = messageCache;
            this.messages = list;
            this.holder = resultHolder;
        }

        @Override
        public final void run() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = quickRedirect;
            // When a patch is registered for this method, it runs in place of the body below.
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e982ac8c0d77a4844518b06fc11879f2", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e982ac8c0d77a4844518b06fc11879f2");
                return;
            }
            List list = messages;
            // The holder becomes TRUE only if checkList accepts the list and every save returns;
            // otherwise it keeps the caller's value.
            if (owner.checkList(list)) {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    MessageCache.saveMessage(owner, (DBMessage) it.next(), false);
                }
                holder.result = Boolean.TRUE;
            }
        }
    }

    /**
     * Stores one message if it passes checkMessage and reports it through the holder.
     */
    public static final class SaveMessageTask extends Object implements Runnable {

        public static ChangeQuickRedirect quickRedirect;

        public final MessageCache owner;

        public final DBMessage message;

        public final ResultHolder holder;

        public SaveMessageTask(MessageCache messageCache, DBMessage message, ResultHolder resultHolder) {
            this.owner = messageCache;
            this.message = message;
            this.holder = resultHolder;
        }

        @Override
        public final void run() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = quickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "cd3802364ea9cc79be31891df1dd9d7a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "cd3802364ea9cc79be31891df1dd9d7a");
                return;
            }
            // When the check fails, nothing is stored and the holder keeps the value the caller set.
            if (MessageCache.checkMessage(this.owner, this.message)) {
                MessageCache.storeMessage(this.owner, this.message);
                this.holder.result = this.message;
            }
        }
    }

    /**
     * Inserts a bare row holding only a message uuid and category, into the table type chosen by
     * category.
     */
    public static final class InsertStubTask implements Runnable {
        public static ChangeQuickRedirect quickRedirect;
        public final MessageCache owner;
        public final int category;
        public final String msgUuid;
        public final ResultHolder holder;

        public InsertStubTask(MessageCache messageCache, int category, String msgUuid, ResultHolder resultHolder) {
            this.owner = messageCache;
            this.category = category;
            this.msgUuid = msgUuid;
            this.holder = resultHolder;
        }

        @Override
        public final void run() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = quickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6f205d419423ad6d3a97d39121be5e8c", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6f205d419423ad6d3a97d39121be5e8c");
                return;
            }
            int i = category;
            // Category 9 or 1 maps to PersonalDBMessage, 2 to GroupDBMessage, and 10, 3 or 11 to
            // PubDBMessage; any other value yields null.
            DBMessage groupDBMessage = (i == 9 || i == 1) ? new PersonalDBMessage(category) : i == 2 ? new GroupDBMessage() : (i == 10 || i == 3 || i == 11) ? new PubDBMessage(category) : null;
            // For an unmapped category nothing is inserted and the holder is left untouched.
            if (groupDBMessage != null) {
                groupDBMessage.setMsgUuid(msgUuid);
                groupDBMessage.setCategory(category);
                DbConnection connection = owner.dbHelper.getConnection();
                boolean inserted = TinyOrm.getInstance().insert(connection, groupDBMessage);
                holder.result = inserted;
            }
        }
    }

    /**
     * Orders cache entries by lastAccess ascending, so the least recently accessed entry sorts first.
     */
    public static final class LastAccessComparator implements Comparator {
        public static ChangeQuickRedirect quickRedirect;
        public final MessageCache owner;

        public LastAccessComparator(MessageCache messageCache) {
            this.owner = messageCache;
        }

        @Override
        public final int compare(Object o1, Object o2) {
            Map.Entry entry = (Map.Entry) o1;
            Map.Entry entry2 = (Map.Entry) o2;
            Object[] objArr = {entry, entry2};
            ChangeQuickRedirect changeQuickRedirect = quickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3cd066ed0285355a19f17aa937293657", 5188146770730811392L)) {
                return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3cd066ed0285355a19f17aa937293657")).intValue();
            }
            // Returning only the sign avoids casting the long difference to int: a gap of 3000000000
            // ms would cast to -1294967296 and reverse the order.
            long diff = ((MessageCache.CacheEntry) entry.getValue()).lastAccess - ((MessageCache.CacheEntry) entry2.getValue()).lastAccess;
            if (diff < 0) {
                return -1;
            }
            return diff == 0 ? 0 : 1;
        }

        /**
         * Typed twin of compare with the same ordering.
         */
        public final int compareEntries(Map.Entry<String, MessageCache.CacheEntry> entry, Map.Entry<String, MessageCache.CacheEntry> entry2) {
            Object[] objArr = {entry, entry2};
            ChangeQuickRedirect changeQuickRedirect = quickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3cd066ed0285355a19f17aa937293657", 5188146770730811392L)) {
                return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3cd066ed0285355a19f17aa937293657")).intValue();
            }
            long diff = entry.getValue().lastAccess - entry2.getValue().lastAccess;
            if (diff < 0) {
                return -1;
            }
            return diff == 0 ? 0 : 1;
        }
    }

    /**
     * Sets msgOppositeStatus for the given message ids in the category's table, then mirrors the
     * change into the in-memory cache.
     */
    public static final class UpdateOppositeStatusTask implements Runnable {
        public static ChangeQuickRedirect quickRedirect;
        public final MessageCache owner;
        public final List msgIds;
        public final int oppositeStatus;
        public final int category;

        public UpdateOppositeStatusTask(MessageCache messageCache, List list, int oppositeStatus, int category) {
            this.owner = messageCache;
            this.msgIds = list;
            this.oppositeStatus = oppositeStatus;
            this.category = category;
        }

        @Override
        public final void run() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = quickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e475da96db5ac23201895fbf7dacbdde", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e475da96db5ac23201895fbf7dacbdde");
                return;
            }
            List list = msgIds;
            DbConnection connection = owner.dbHelper.getConnection();
            try {
                // All updates share one transaction so the rows change together; an empty id list just
                // commits an empty transaction.
                owner.dbHelper.beginTransaction(connection);
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    long msgId = ((Long) it.next()).longValue();
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("msgOppositeStatus", Integer.valueOf(oppositeStatus));
                    connection.update(owner.getTableName(category), contentValues, "msgId=?", new String[]{Long.toString(msgId)});
                }
                owner.dbHelper.commitTransaction(connection);
                // The cache is changed only after the commit returns, so a failed update leaves cached
                // messages as they were.
                synchronized (owner.lock) {
                    Iterator it2 = msgIds.iterator();
                    while (it2.hasNext()) {
                        long msgId = ((Long) it2.next()).longValue();
                        Iterator<String> it3 = owner.cacheMap.keySet().iterator();
                        while (it3.hasNext()) {
                            MessageCache.CacheEntry cacheEntry = owner.cacheMap.get(it3.next());
                            if (cacheEntry != null) {
                                int found = 0;
                                // Only sessions whose type equals the category are searched.
                                if (cacheEntry.sessionInfo.type == category) {
                                    Iterator<Map.Entry<String, DBMessage>> it4 = cacheEntry.messages.entrySet().iterator();
                                    while (it4.hasNext()) {
                                        DBMessage value = it4.next().getValue();
                                        if (value != null && value.getMsgId() == msgId) {
                                            value.setMsgOppositeStatus(oppositeStatus);
                                            found = 1;
                                            break;
                                        }
                                    }
                                }
                                // Once one cached message with this id is updated, the search for that
                                // id stops and later entries are not checked.
                                if (found != 0) {
                                    break;
                                }
                            }
                        }
                    }
                }
            } finally {
                // The transaction is ended on every path, including when an update throws before the
                // commit.
                if (connection != null) {
                    owner.dbHelper.endTransaction(connection);
                }
            }
        }
    }

    /**
     * Loads up to limit messages with the given channel and opposite status from the category's table,
     * newest sts first, and passes them to the callback.
     */
    public static final class QueryByOppositeStatusTask implements Runnable {
        public static ChangeQuickRedirect quickRedirect;
        public final MessageCache owner;
        public final short channel;
        public final int oppositeStatus;
        public final int category;
        public final int limit;
        public final Callback callback;

        public QueryByOppositeStatusTask(MessageCache messageCache, short channel, int oppositeStatus, int category, int limit, Callback callback) {
            this.owner = messageCache;
            this.channel = channel;
            this.oppositeStatus = oppositeStatus;
            this.category = category;
            this.limit = limit;
            this.callback = callback;
        }

        @Override
        public final void run() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = quickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "6a35359ae7daba4e9bed879b725b3e30", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "6a35359ae7daba4e9bed879b725b3e30");
                return;
            }
            Cursor cursor = null;
            ArrayList messages = new ArrayList();
            try {
                DbConnection connection = owner.dbHelper.getConnection();
                String[] selectionArgs = {String.valueOf((int) channel), String.valueOf(oppositeStatus)};
                cursor = connection.query(owner.getTableName(category), null, "channel=? AND msgOppositeStatus=? ", selectionArgs, null, null, "sts DESC", String.valueOf(limit));
                if (cursor == null) {
                    // A null cursor reports failure code 10019 with an empty message, and onSuccess is
                    // not called.
                    callback.onFailure(10019, "");
                    return;
                }
                while (cursor.moveToNext()) {
                    // Every row is read as PersonalDBMessage, whatever the category.
                    messages.add((DBMessage) TinyOrm.getInstance().fromCursor(PersonalDBMessage.class, cursor));
                }
                callback.onSuccess(messages);
            } finally {
                // The cursor is closed on every path; an exception from the query or the mapping
                // reaches neither callback.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Queries a session's messages in a time range and keeps only some of them in the holder.
     */
    public static final class QueryUnsentMessagesTask implements Runnable {
        public static ChangeQuickRedirect quickRedirect;
        public final MessageCache owner;
        public final SessionId sessionId;
        public final long startTime;
        public final long endTime;
        public final int limit;
        public final short channel;
        public final boolean desc;
        public final ResultHolder holder;

        public QueryUnsentMessagesTask(MessageCache messageCache, SessionId sessionId, long startTime, long endTime, int limit, short channel, boolean desc, ResultHolder resultHolder) {
            this.owner = messageCache;
            this.sessionId = sessionId;
            this.startTime = startTime;
            this.endTime = endTime;
            this.limit = limit;
            this.channel = channel;
            this.desc = desc;
            this.holder = resultHolder;
        }

        @Override
        public final void run() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = quickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e1017f7a6bc448f5cfb7696d5e392440", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e1017f7a6bc448f5cfb7696d5e392440");
                return;
            }
            List messages = MessageCache.queryMessages(owner, sessionId, startTime, endTime, limit, channel, desc, false, null);
            // A result that CollectionUtils treats as empty is stored unchanged, so the caller may get
            // that same null or empty list back.
            if (CollectionUtils.isEmpty(messages)) {
                holder.result = messages;
                return;
            }
            ArrayList unsentMessages = new ArrayList();
            for (int i = 0; i < messages.size(); i++) {
                DBMessage message = (DBMessage) messages.get(i);
                // A message is kept when its msgId is zero or negative, or when its type is 12; all
                // others are dropped, and the query order is preserved.
                if (message.getMsgId() <= 0 || message.getMsgType() == 12) {
                    unsentMessages.add(message);
                }
            }
            holder.result = unsentMessages;
        }
    }
}
