/*
 * Adds the msgStatus constants and copy(). copy() builds a new ImMessage by assigning every
 * Message field, including msgOppositeStatus. String fields are shared references, not duplicated.
 * The result is a plain ImMessage even when called on a subclass such as Message2, so msgSeqid is
 * not carried over.
 */
package com.sankuai.xm.im.message.bean;

/** One IM message as the SDK keeps it, with its status values. */
public class ImMessage extends Message {
    /** msgStatus values. */
    public static final int STATUS_SENDING = 3;
    public static final int STATUS_SEND_FAILED = 4;
    public static final int STATUS_SENT = 5;
    public static final int STATUS_RECEIVED = 7;
    public static final int STATUS_READ = 9;
    public static final int STATUS_CANCELLED = 11;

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
