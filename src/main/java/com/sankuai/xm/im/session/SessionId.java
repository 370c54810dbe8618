/*
 * Identifies a session by four fields: chatId, peerUid, category and channel. obtain copies these
 * plus appId from a message and also keeps the message's sid. key() joins the four fields with
 * underscores. equals and hashCode both go through key(), and matches compares the same four
 * fields on a message. So appId and sid never change identity.
 */
package com.sankuai.xm.im.session;

import com.sankuai.xm.im.message.bean.Message;

/**
 * Identifies a chat: category (1 person, 2 group, 3 public account, ...), chatId, peerUid (the
 * agent of a public account), channel and the peer's app id. key() is the stable map key.
 */
public final class SessionId {
    public final long chatId;
    public final long peerUid;
    public final int category;
    public final short appId;
    public final short channel;
    private String sid;

    public SessionId(long chatId, long peerUid, int category, short appId, short channel) {
        this.chatId = chatId;
        this.peerUid = peerUid;
        this.category = category;
        this.appId = appId;
        this.channel = channel;
    }

    /**
     * The message must be non-null, since its getters are called directly.
     */
    public static SessionId obtain(Message message) {
        SessionId id = new SessionId(message.getChatId(), message.getPeerUid(), message.getCategory(),
                message.getPeerAppId(), message.getChannel());
        id.sid = message.getSID();
        return id;
    }

    public String getSid() {
        return sid;
    }

    public String key() {
        // Builds a new string on every call; chatId 7, peerUid 0, category 1, channel 0 give
        // "7_0_1_0".
        return chatId + "_" + peerUid + "_" + category + "_" + channel;
    }

    public boolean matches(Message m) {
        return m.getChatId() == chatId && m.getPeerUid() == peerUid && m.getCategory() == category
                && m.getChannel() == channel;
    }

    @Override
    public boolean equals(Object o) {
        // Both keys are rebuilt per call, so ids that differ only in appId or sid compare equal.
        return o instanceof SessionId && key().equals(((SessionId) o).key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }

    @Override
    public String toString() {
        return "SessionId{" + key() + "}";
    }
}
