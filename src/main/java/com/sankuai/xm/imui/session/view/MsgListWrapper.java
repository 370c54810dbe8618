/*
 * Wraps a single ListView in a FrameLayout. Callers reach the list through getRefreshableView, and
 * setSelection is passed straight to it.
 */
package com.sankuai.xm.imui.session.view;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ListView;

/** Holds the message list (pull-to-refresh container). */
public class MsgListWrapper extends FrameLayout {
    private final ListView listView;

    public MsgListWrapper(Context context) {
        super(context);
        listView = new ListView(context);
        addView(listView);
    }

    public ListView getRefreshableView() {
        return listView;
    }

    /**
     * ListView.setSelection jumps to the position without a smooth scroll.
     */
    public void setSelection(int position) {
        listView.setSelection(position);
    }
}
