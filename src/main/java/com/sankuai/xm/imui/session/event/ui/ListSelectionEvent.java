package com.sankuai.xm.imui.session.event.ui;

/** The message list should show this position. */
public class ListSelectionEvent {
    public final int position;

    public ListSelectionEvent(int position) {
        this.position = position;
    }
}
