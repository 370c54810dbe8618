package com.sankuai.xm.im.message.bean;

/**
 * One IM message as the SDK keeps it: identity (client uuid, server msgId), the session it belongs
 * to (category, chatId, peerUid, peerAppId, channel), sender, type, body and state.
 */
public class ImMessage {
    /** msgStatus values. */
    public static final int STATUS_SENDING = 3;
    public static final int STATUS_SEND_FAILED = 4;
    public static final int STATUS_SENT = 5;
    public static final int STATUS_RECEIVED = 7;
    public static final int STATUS_READ = 9;
    public static final int STATUS_CANCELLED = 11;

    private String msgUuid;
    private long msgId;
    private int category;
    private long chatId;
    private long peerUid;
    private short peerAppId;
    private short channel;
    private long fromUid;
    private String fromName;
    private String groupName;
    private int msgType;
    private int msgStatus;
    private long sts;
    private String content;
    private String extension;
    private String sid;
    /** Read receipt state of the other side (0 unknown, 1 unread, 2 read). */
    private int msgOppositeStatus;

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

    public ImMessage copy() {
        ImMessage m = new ImMessage();
        m.msgUuid = msgUuid; m.msgId = msgId; m.category = category; m.chatId = chatId;
        m.peerUid = peerUid; m.peerAppId = peerAppId; m.channel = channel; m.fromUid = fromUid;
        m.fromName = fromName; m.groupName = groupName; m.msgType = msgType; m.msgStatus = msgStatus;
        m.sts = sts; m.content = content; m.extension = extension; m.sid = sid;
        m.msgOppositeStatus = msgOppositeStatus;
        return m;
    }
}
