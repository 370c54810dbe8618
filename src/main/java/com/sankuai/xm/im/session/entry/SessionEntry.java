package com.sankuai.xm.im.session.entry;

import com.sankuai.xm.im.message.bean.ImMessage;

/** A session in the list: its latest message and unread count. */
public class SessionEntry {
    public int type;
    public int subType;
    public ImMessage message;
    public int unread;
    /** -1 marks a session that is gone. */
    public int flag;

    public SessionEntry(ImMessage message, int unread) {
        this.message = message;
        this.unread = unread;
        this.type = message == null ? 0 : message.getCategory();
        this.subType = message == null ? 0 : message.getMsgType();
    }
}
