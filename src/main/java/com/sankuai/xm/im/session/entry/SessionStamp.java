package com.sankuai.xm.im.session.entry;

/** How far a session has been synced: the largest message id seen. */
public class SessionStamp {
    private long maxMsgId;

    public long getMaxMsgId() {
        return maxMsgId;
    }

    public void offer(long msgId) {
        if (msgId > maxMsgId) {
            maxMsgId = msgId;
        }
    }
}
