package com.sankuai.xm.imui.session.entity;

import com.sankuai.xm.im.message.bean.ImMessage;

/** What the chat list hands its adapter for one row: the message shown. */
public class ChatEvent {
    public final ImMessage message;

    public ChatEvent(ImMessage message) {
        this.message = message;
    }
}
