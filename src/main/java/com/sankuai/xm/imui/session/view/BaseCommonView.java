/*
 * Builds one message row as a checkbox followed by a text view in a LinearLayout. bind sets the
 * message, its summary text and the checkbox state in one call, so a reused row never keeps the
 * previous message's select mode.
 */
package com.sankuai.xm.imui.session.view;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sankuai.xm.im.message.bean.ImMessage;
import com.sankuai.xm.imui.common.util.MessageSummaryUtils;

/** One message row: a multi-select box (hidden until multi-select) and the message text. */
public class BaseCommonView extends LinearLayout {
    private final CheckBox multiSelect;
    private final TextView text;
    private ImMessage message;

    public BaseCommonView(Context context) {
        super(context);
        multiSelect = new CheckBox(context);
        // GONE rather than INVISIBLE, so outside multi-select the box takes no room and the text
        // starts at the row's edge.
        multiSelect.setVisibility(GONE);
        text = new TextView(context);
        addView(multiSelect);
        addView(text);
    }

    public void bind(ImMessage m, boolean multiSelectMode) {
        message = m;
        // The summary text comes from MessageSummaryUtils, using this view's own context.
        text.setText(MessageSummaryUtils.getSummary(m, getContext()));
        setMultiSelectBtn(multiSelectMode);
    }

    public ImMessage getMessage() {
        return message;
    }

    public void setMultiSelectBtn(boolean show) {
        multiSelect.setVisibility(show ? VISIBLE : GONE);
    }

    /**
     * Reads the checkbox's visibility instead of a separate flag, so it always matches the last
     * bind or setMultiSelectBtn call.
     */
    public boolean isMultiSelectShown() {
        return multiSelect.getVisibility() == View.VISIBLE;
    }
}
