/*
 * A plain holder with protected fields and one getter and setter each, which subclasses such as
 * DBSession and ImMessage also read directly. SessionId.obtain takes chatId, peerUid, category,
 * peerAppId, channel and sid from here. Of these, only the first four and channel (chatId,
 * peerUid, category, channel) decide session identity.
 */
package com.sankuai.xm.im.message.bean;

/**
 * A message's data: identity (client uuid, server msgId), the session it belongs to (category,
 * chatId, peerUid, peerAppId, channel), sender, type, body and state.
 */
public class Message {
    /**
     * The unique column of each message table, so personal_msg, group_msg and pub_msg each hold at
     * most one row per uuid.
     */
    protected String msgUuid;
    protected long msgId;
    /**
     * Part of SessionId.key() and matched by SessionId.matches. This package names 1 and 9 as
     * personal, 2 as group, and 3, 10 and 11 as public.
     */
    protected int category;
    protected long chatId;
    protected long peerUid;
    /**
     * Copied into SessionId.appId but left out of key(), equals and matches, so messages differing
     * only here belong to one session.
     */
    protected short peerAppId;
    protected short channel;
    protected long fromUid;
    protected String fromName;
    protected String groupName;
    protected int msgType;
    /**
     * ImMessage defines values 3 to 11 for this field; DBSession.equals compares it.
     */
    protected int msgStatus;
    protected long sts;
    protected String content;
    protected String extension;
    protected String sid;
    /** Read receipt state of the other side (0 unknown, 1 unread, 2 read). */
    protected int msgOppositeStatus;

    public String getMsgUuid() { return msgUuid; }
    public void setMsgUuid(String v) { msgUuid = v; }
    public long getMsgId() { return msgId; }
    public void setMsgId(long v) { msgId = v; }
    public int getCategory() { return category; }
    public void setCategory(int v) { category = v; }
    public long getChatId() { return chatId; }
    public void setChatId(long v) { chatId = v; }
    public long getPeerUid() { return peerUid; }
    public void setPeerUid(long v) { peerUid = v; }
    public short getPeerAppId() { return peerAppId; }
    public void setPeerAppId(short v) { peerAppId = v; }
    public short getChannel() { return channel; }
    public void setChannel(short v) { channel = v; }
    public long getFromUid() { return fromUid; }
    public void setFromUid(long v) { fromUid = v; }
    public String getFromName() { return fromName; }
    public void setFromName(String v) { fromName = v; }
    public String getGroupName() { return groupName; }
    public void setGroupName(String v) { groupName = v; }
    public int getMsgType() { return msgType; }
    public void setMsgType(int v) { msgType = v; }
    public int getMsgStatus() { return msgStatus; }
    public void setMsgStatus(int v) { msgStatus = v; }
    public long getSts() { return sts; }
    public void setSts(long v) { sts = v; }
    public String getContent() { return content; }
    public void setContent(String v) { content = v; }
    public String getExtension() { return extension; }
    public void setExtension(String v) { extension = v; }
    public String getSID() { return sid; }
    public void setSID(String v) { sid = v; }
    public int getMsgOppositeStatus() { return msgOppositeStatus; }
    public void setMsgOppositeStatus(int v) { msgOppositeStatus = v; }

}
