/*
 * Converts each ImMessage into the DB row type matching its category, saves it through the message
 * cache, records its msgId in the per-session stamp and then asks the session processor to update
 * the session. Status-only records change the status of both the cached row and the live message
 * held by the client.
 */
package com.sankuai.xm.im;

import com.sankuai.xm.im.cache.DBProxy;
import com.sankuai.xm.im.cache.bean.DBMessage;
import com.sankuai.xm.im.cache.bean.GroupDBMessage;
import com.sankuai.xm.im.cache.bean.PersonalDBMessage;
import com.sankuai.xm.im.cache.bean.PubDBMessage;
import com.sankuai.xm.im.message.bean.ImMessage;
import com.sankuai.xm.im.message.bean.Message2;
import com.sankuai.xm.im.session.SessionId;

import java.util.List;

/** Stores synced messages and hands them to the session list; applies status-only records. */
public final class MessageProcessor {
    private final IMClient client;

    MessageProcessor(IMClient client) {
        this.client = client;
    }

    /**
     * Category 2 becomes a group row, 1 and 9 personal rows, any other a PubDBMessage; all listed
     * fields are copied, so the row mirrors the message at call time.
     */
    static DBMessage toDb(ImMessage m) {
        int c = m.getCategory();
        DBMessage d = c == 2 ? new GroupDBMessage() : c == 1 || c == 9 ? new PersonalDBMessage(c) : new PubDBMessage(c);
        d.setMsgUuid(m.getMsgUuid()); d.setMsgId(m.getMsgId()); d.setCategory(c); d.setChatId(m.getChatId());
        d.setPeerUid(m.getPeerUid()); d.setPeerAppId(m.getPeerAppId()); d.setChannel(m.getChannel()); d.setFromUid(m.getFromUid());
        d.setFromName(m.getFromName()); d.setGroupName(m.getGroupName()); d.setMsgType(m.getMsgType()); d.setMsgStatus(m.getMsgStatus());
        d.setSts(m.getSts()); d.setContent(m.getContent()); d.setExtension(m.getExtension()); d.setSID(m.getSID());
        d.setMsgOppositeStatus(m.getMsgOppositeStatus());
        return d;
    }

    /** Stores each message (source tells where they came from, e.g. 6 = chat-list sync, 0 = this client) and updates its session. */
    public int processMessages(List<? extends ImMessage> messages, int source) {
        int n = 0;
        for (ImMessage m : messages) {
            // A null from saveMessage means nothing was stored; the message is skipped, not
            // counted, and its session left alone.
            DBMessage stored = DBProxy.getInstance().messageCache.saveMessage(toDb(m));
            if (stored == null) {
                continue;
            }
            String key = SessionId.obtain(m).key();
            // The stamp for the session key is created on first use and kept in the cache, so
            // later messages of the session add to the same stamp.
            com.sankuai.xm.im.session.entry.SessionStamp stamp = DBProxy.getInstance().getSessionStampCache().get(key);
            if (stamp == null) {
                stamp = new com.sankuai.xm.im.session.entry.SessionStamp();
                DBProxy.getInstance().getSessionStampCache().put(key, stamp);
            }
            stamp.offer(m.getMsgId());
            // The session is updated from the stored row rather than the original message.
            client.getSessionProcessor().updateSession(stored, true);
            n++;
        }
        return n;
    }

    /** Applies status-only records to the stored messages they name (by uuid). */
    public int processStatusMessages(List<? extends Message2> messages, int source) {
        int n = 0;
        for (Message2 m : messages) {
            // Rows are looked up by session and uuid; only found rows are saved again and counted,
            // while the client's live copy is updated whenever it exists, even without a row.
            DBMessage cached = DBProxy.getInstance().messageCache.getCachedMessage(SessionId.obtain(m), m.getMsgUuid());
            if (cached != null) {
                cached.setMsgStatus(m.getMsgStatus());
                DBProxy.getInstance().messageCache.saveMessage(cached);
                n++;
            }
            ImMessage live = client.getMessage(m.getMsgUuid());
            if (live != null) {
                live.setMsgStatus(m.getMsgStatus());
            }
        }
        return n;
    }
}
