/*
 * Builds a message dialog in code, stacking a header, a message and two buttons vertically. Each
 * setter returns the dialog so that calls can chain before show(). Back presses and touches
 * outside do not close it, so a button listener has to dismiss it.
 */
package com.meituan.android.yoda.widget.view;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The yoda screens' message dialog: an optional header, a message and up to two buttons; the
 * setters chain and show() opens it.
 */
public class YodaDialog extends Dialog {
    private final TextView header;
    private final TextView message;
    private final Button leftButton;
    private final Button rightButton;

    public YodaDialog(Context context) {
        super(context);
        // Views are added in this order, so the header sits above the message and the buttons sit
        // below it.
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        header = new TextView(context);
        message = new TextView(context);
        leftButton = new Button(context);
        rightButton = new Button(context);
        root.addView(header);
        root.addView(message);
        root.addView(leftButton);
        root.addView(rightButton);
        setContentView(root);
        // With this off, the user can only leave through a button.
        setCancelable(false);
    }

    public YodaDialog setMessage(String text, float textSizeSp) {
        message.setText(text);
        // The size is in sp, so it scales with the user's font setting.
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        return this;
    }

    public YodaDialog setHeaderVisibility(int visibility) {
        header.setVisibility(visibility);
        return this;
    }

    public YodaDialog setLeftButton(String text, float textSizeSp, View.OnClickListener listener) {
        // Makes the left button visible again after an earlier hideLeftButton. setRightButton does
        // not touch visibility.
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setText(text);
        leftButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        leftButton.setOnClickListener(listener);
        return this;
    }

    public YodaDialog setRightButton(String text, float textSizeSp, View.OnClickListener listener) {
        rightButton.setText(text);
        rightButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        rightButton.setOnClickListener(listener);
        return this;
    }

    public YodaDialog hideLeftButton() {
        // GONE also frees the button's space in the layout.
        leftButton.setVisibility(View.GONE);
        return this;
    }

    public Button getLeftButton() {
        return leftButton;
    }

    public Button getRightButton() {
        return rightButton;
    }

    public CharSequence getMessage() {
        return message.getText();
    }
}
