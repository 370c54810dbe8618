/*
 * A mutable holder with public fields and no behaviour. The full message travels in body,
 * alongside summary fields such as the unread count, sender and stamp.
 */
package com.sankuai.xm.ui.entity;

import com.sankuai.xm.im.message.bean.Message;

/** One row of the chat list as the UI shows it. */
public class UIChatlistInfo {
    public int chatFormat;
    public int msgType;
    public int msgStatus;
    public int unread;
    public Message body;
    public String fromNick;
    public String msgUuid;
    public long chatId;
    public long sender;
    public long stamp;
    public String groupName;
    public short peerAppid;
    public long pub_kf_uid;
    public String extension;
    public String contentSummary;
    public short channel;
    public String sid;
}
