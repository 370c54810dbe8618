/*
 * Holds a single phone-number field that the change-number dialog shows as its content.
 * getInputTel returns the text as typed. The dialog that contains the view can be stored on it.
 */
package com.meituan.qcs.r.moudle.virtualtelprotect.utils;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.meituan.qcs.r.moudle.virtualtelprotect.R;
import com.meituan.qcs.uicomponents.widgets.dialog.QcsDialog;

/**
 * The change-number dialog's content: the number the driver will call from.
 */
public final class ChangeTelView extends FrameLayout {
    private final EditText input;
    private QcsDialog dialog;

    public ChangeTelView(Context context) {
        super(context);
        input = new EditText(context);
        // Shows the phone keypad. It does not check the format of what is typed.
        input.setInputType(InputType.TYPE_CLASS_PHONE);
        input.setHint(R.string.virtualtelprotect_change_no_hint);
        addView(input);
    }

    public String getInputTel() {
        // Returns the raw text, which may be empty and is not trimmed.
        return input.getText().toString();
    }

    public void setDialogContianer(QcsDialog qcsDialog) {
        this.dialog = qcsDialog;
    }
}
