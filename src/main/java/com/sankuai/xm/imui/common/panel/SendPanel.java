package com.sankuai.xm.imui.common.panel;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The input bar: text field and an expandable plugin area. Tells its listener 1 when it expands
 * (the keyboard or a panel takes room), 2 to reset the input and 3 to close plugin panels.
 */
public class SendPanel extends LinearLayout {
    public static final int EVENT_EXPAND = 1;
    public static final int EVENT_RESET = 2;
    public static final int EVENT_CLOSE_PANELS = 3;

    /** Hears the input bar's events. */
    public interface ExceptionListener {
        void onEvent(int event, Object data);
    }

    private final EditText input;
    private boolean expanded;
    private ExceptionListener listener;

    public SendPanel(Context context) {
        super(context);
        input = new EditText(context);
        addView(input);
    }

    public void setListener(ExceptionListener l) {
        listener = l;
    }

    public EditText getInput() {
        return input;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void expand() {
        expanded = true;
        if (listener != null) {
            listener.onEvent(EVENT_EXPAND, null);
        }
    }

    public void collapse() {
        expanded = false;
    }
}
