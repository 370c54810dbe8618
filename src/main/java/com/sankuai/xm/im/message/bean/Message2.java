package com.sankuai.xm.im.message.bean;

/** A message as it comes from the server's sync, with its per-session sequence id. */
public class Message2 extends ImMessage {
    protected long msgSeqid;

    public long getMsgSeqid() {
        return msgSeqid;
    }

    public void setMsgSeqid(long v) {
        msgSeqid = v;
    }
}
