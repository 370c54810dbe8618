package com.sankuai.xm.imui.session.event.ui;

import com.sankuai.xm.im.message.bean.ImMessage;

import java.util.ArrayList;
import java.util.List;

/** The messages now visible after a scroll (type 16 = user scroll). */
public class ListScrollEvent {
    public final int type;
    public final List<ImMessage> visible;

    private ListScrollEvent(int type, List<ImMessage> visible) {
        this.type = type;
        this.visible = visible;
    }

    /** The visible part [first, first + count) of the messages, clipped to the list. */
    public static ListScrollEvent create(int type, List<ImMessage> messages, int first, int count) {
        List<ImMessage> v = new ArrayList<>();
        for (int i = Math.max(0, first); i < first + count && i < messages.size(); i++) {
            v.add(messages.get(i));
        }
        return new ListScrollEvent(type, v);
    }
}
