package com.sankuai.xm.imui.session.event.ui;

import com.sankuai.xm.im.message.bean.ImMessage;

/** Multi-select was turned on (from a message's menu) or off. */
public class MultiSelectEvent {
    public final boolean selected;
    public final ImMessage message;

    public MultiSelectEvent(boolean selected, ImMessage message) {
        this.selected = selected;
        this.message = message;
    }
}
