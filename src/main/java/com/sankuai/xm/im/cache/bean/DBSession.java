/*
 * A session row extends Message, so it carries every field of the session's latest message plus a
 * key, an unread count, a flag and a sequence id. The Message constructor copies the message
 * fields and derives key through SessionId. For example, chatId 10, peerUid 0, category 2 and
 * channel 0 give "10_0_2_0". equals compares only key, msgUuid, unread count, msgStatus and flag,
 * while hashCode uses the key alone. As a result, any two equal sessions share a hash code.
 */
package com.sankuai.xm.im.cache.bean;

import com.sankuai.xm.base.tinyorm.Table;
import com.sankuai.xm.im.message.bean.Message;
import com.sankuai.xm.im.session.SessionId;

/** A stored session: its key, latest message, unread count, sequence id and flag (-1 = removed). */
@Table(name = "session", unique = {"key"})
public class DBSession extends Message {
    protected String key;
    protected int unRead;
    protected int flag;
    protected long msgSeqid;

    public DBSession() {
    }

    /** The session a message belongs to, with that message as its latest. */
    public DBSession(Message m) {
        // A null message leaves every field at its default and key null, so hashCode returns 0.
        if (m == null) {
            return;
        }
        setMsgUuid(m.getMsgUuid()); setMsgId(m.getMsgId()); setCategory(m.getCategory()); setChatId(m.getChatId());
        setPeerUid(m.getPeerUid()); setPeerAppId(m.getPeerAppId()); setChannel(m.getChannel()); setFromUid(m.getFromUid());
        setFromName(m.getFromName()); setGroupName(m.getGroupName()); setMsgType(m.getMsgType()); setMsgStatus(m.getMsgStatus());
        setSts(m.getSts()); setContent(m.getContent()); setExtension(m.getExtension()); setSID(m.getSID());
        key = SessionId.obtain(m).key();
    }

    public String getKey() { return key; }
    public int getUnRead() { return unRead; }
    public void setUnRead(int v) { unRead = v; }
    public int getFlag() { return flag; }
    public void setFlag(int v) { flag = v; }
    public long getMsgSeqid() { return msgSeqid; }
    public void setMsgSeqid(long v) { msgSeqid = v; }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DBSession)) {
            return false;
        }
        DBSession s = (DBSession) o;
        return eq(key, s.key) && eq(getMsgUuid(), s.getMsgUuid()) && unRead == s.unRead
                && getMsgStatus() == s.getMsgStatus() && flag == s.flag;
    }

    private static boolean eq(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public int hashCode() {
        return key == null ? 0 : key.hashCode();
    }
}
