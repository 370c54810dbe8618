/*
 * Gives per-account access to the IM database through one shared instance and three inner helpers.
 * getInstance compares the signed-in account key with the key the instance was built for, and
 * builds a fresh instance when they differ, with a new helper, a new message cache and an empty
 * stamp map. Callers should therefore fetch it each time rather than keep it. The inner classes
 * share the outer helper's connection: SessionDBProxy and SessionCache work on the session table,
 * while MessageDBProxy picks a message table through messageCache by category. Each method that
 * opens a cursor turns its rows into beans with TinyOrm and closes it.
 */
package com.sankuai.xm.im.cache;

import android.content.Context;
import android.database.Cursor;

import com.sankuai.xm.base.callback.Callback;
import com.sankuai.xm.base.db.DbConnection;
import com.sankuai.xm.base.tinyorm.TinyOrm;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.im.cache.bean.DBMessage;
import com.sankuai.xm.im.cache.bean.DBSession;
import com.sankuai.xm.im.cache.bean.GroupDBMessage;
import com.sankuai.xm.im.cache.bean.PersonalDBMessage;
import com.sankuai.xm.im.cache.bean.PubDBMessage;
import com.sankuai.xm.im.session.SessionId;
import com.sankuai.xm.im.session.entry.SessionStamp;
import com.sankuai.xm.login.LoginSession;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The signed-in account's IM database ("<account key>_message_db.db"): sessions, messages and the
 * per-session sync stamps. Opened on first use after the SDK is initialised; reopened per account.
 */
public final class DBProxy {
    /**
     * Replaced inside the synchronized getInstance whenever the account key changes.
     */
    private static DBProxy instance;
    private final String accountKey;
    private final MessageDbHelper helper;
    public final SessionDBProxy sessionDBProxy = new SessionDBProxy();
    public final SessionCache sessionCache = new SessionCache();
    public final MessageDBProxy messageDBProxy = new MessageDBProxy();
    public final MessageCache messageCache;
    /**
     * Single get and put calls are synchronized, but iterating the map needs a manual lock on the
     * map itself.
     */
    private final Map<String, SessionStamp> stamps = Collections.synchronizedMap(new HashMap<String, SessionStamp>());

    private DBProxy(Context context, String accountKey) {
        this.accountKey = accountKey;
        this.helper = new MessageDbHelper(context, accountKey + "_message_db.db");
        this.messageCache = new MessageCache(helper);
    }

    public static synchronized DBProxy getInstance() {
        String key = LoginSession.getInstance().getAccountKey();
        // When another account has signed in, the old instance is dropped, and with it its caches
        // and stamps.
        if (instance == null || !instance.accountKey.equals(key)) {
            Context ctx = IMClient.getInstance().getContext();
            // Throwing here leaves the previous instance in place, because nothing has been
            // assigned yet.
            if (ctx == null) {
                throw new IllegalStateException("IM SDK not initialized");
            }
            instance = new DBProxy(ctx, key);
        }
        return instance;
    }

    /** The sync stamps by session key. */
    public Map<String, SessionStamp> getSessionStampCache() {
        return stamps;
    }

    /**
     * Reads every row and closes the cursor even if the mapping throws.
     */
    private static List<DBSession> sessions(Cursor c) {
        List<DBSession> out = new ArrayList<>();
        try {
            while (c.moveToNext()) {
                out.add(TinyOrm.getInstance().fromCursor(DBSession.class, c));
            }
        } finally {
            c.close();
        }
        return out;
    }

    /** The session table; newest session first. Sessions flagged -1 are gone and not listed. */
    public final class SessionDBProxy {
        private List<DBSession> query(String where, String[] args) {
            DbConnection c = helper.getConnection();
            // No row limit is set, so every matching row is loaded, newest sts first.
            return sessions(c.query("session", null, where, args, null, null, "sts DESC"));
        }

        /** The live sessions of a channel. */
        public List<DBSession> querySessions(short channel) {
            return query("channel=? AND flag>=0", new String[]{String.valueOf(channel)});
        }

        /** The live sessions of a category. */
        public List<DBSession> querySessionsByType(int category) {
            return query("category=? AND flag>=0", new String[]{String.valueOf(category)});
        }

        /** The live sessions whose columns equal every (column, value) pair given. */
        public List<DBSession> querySessionsByMap(Map<String, Object> filter) {
            StringBuilder where = new StringBuilder("flag>=0");
            List<String> args = new ArrayList<>();
            if (filter != null) {
                for (Map.Entry<String, Object> e : filter.entrySet()) {
                    // Keys are pasted into the SQL text, so a key with any character other than
                    // letters or underscore is skipped silently. For example, {"channel":1,
                    // "peer-uid":5} gives "flag>=0 AND channel=?" with args ["1"].
                    if (!e.getKey().matches("[A-Za-z_]+")) {
                        continue;
                    }
                    where.append(" AND ").append(e.getKey()).append("=?");
                    // Values are bound as text, so a null value is matched against the string
                    // "null".
                    args.add(String.valueOf(e.getValue()));
                }
            }
            return query(where.toString(), args.toArray(new String[0]));
        }

        /** Every stored session of a channel, gone ones included (for a full reload). */
        public List<DBSession> loadSessions(short channel) {
            return query("channel=?", new String[]{String.valueOf(channel)});
        }

        public DBSession getSession(String key) {
            List<DBSession> l = query("key=?", new String[]{key});
            // If several rows share the key, the one with the highest sts is returned.
            return l.isEmpty() ? null : l.get(0);
        }

        /** True when a row was deleted. */
        public boolean deleteSession(String key) {
            return helper.getConnection().delete("session", "key=?", new String[]{key}) > 0;
        }

        /** Stores (replaces by key) the session; the callback gets the stored list. */
        public void saveSession(DBSession session, Callback<List<DBSession>> callback) {
            // The row is written even when callback is null.
            boolean ok = TinyOrm.getInstance().insertOrUpdate(helper.getConnection(), session);
            if (callback == null) {
                return;
            }
            if (ok) {
                callback.onSuccess(Collections.singletonList(session));
            } else {
                callback.onFailure(10019, "数据库操作失败");
            }
        }
    }

    /** Bulk removals of sessions. */
    public final class SessionCache {
        public int deleteAll(DbConnection connection) {
            // Uses the helper's connection when none is passed, and returns the number of rows
            // deleted.
            return (connection == null ? helper.getConnection() : connection).delete("session", null, null);
        }

        public int deleteSessionsByChannel(short channel, int category) {
            return helper.getConnection().delete("session", "channel=? AND category=?",
                    new String[]{String.valueOf(channel), String.valueOf(category)});
        }
    }

    /** Queries and removals of a session's stored messages. */
    public final class MessageDBProxy {
        private Class<? extends DBMessage> entity(int category) {
            // Category 2 maps to group, 1 or 9 to personal, and any other value to public. Callers
            // first reject categories for which getTableName returns null.
            return category == 2 ? GroupDBMessage.class : category == 1 || category == 9 ? PersonalDBMessage.class : PubDBMessage.class;
        }

        public DBMessage queryLastMessage(SessionId id) {
            String table = messageCache.getTableName(id.category);
            // An unknown category yields null without touching the database.
            if (table == null) {
                return null;
            }
            // Ordering by sts DESC with a limit of "1" returns only the newest message.
            Cursor c = helper.getConnection().query(table, null, "chatId=? AND peerUid=? AND channel=?",
                    new String[]{String.valueOf(id.chatId), String.valueOf(id.peerUid), String.valueOf(id.channel)},
                    null, null, "sts DESC", "1");
            try {
                return c.moveToNext() ? TinyOrm.getInstance().fromCursor(entity(id.category), c) : null;
            } finally {
                c.close();
            }
        }

        /** Deletes the session's messages up to beforeSts; local-only ones (no server id) stay when keepLocal. */
        public int deleteMessages(SessionId id, long beforeSts, boolean keepLocal) {
            String table = messageCache.getTableName(id.category);
            if (table == null) {
                return 0;
            }
            // beforeSts is inclusive, so beforeSts 100 deletes a row with sts 100. With keepLocal,
            // rows whose msgId is 0 or below survive.
            return helper.getConnection().delete(table, "chatId=? AND peerUid=? AND channel=? AND sts<=?" + (keepLocal ? " AND msgId>0" : ""),
                    new String[]{String.valueOf(id.chatId), String.valueOf(id.peerUid), String.valueOf(id.channel), String.valueOf(beforeSts)});
        }
    }
}
