package com.meituan.qcs.rating.module.widgets;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text box with a count of the typed characters under it ("12/100"). The count turns red once
 * the text is longer than the limit. getInputState tells the caller whether the text can be sent.
 */
public class WordCountEditView extends LinearLayout {
    /** The text can be sent. */
    public static final int STATE_OK = 0;
    /** Nothing but blanks was typed. */
    public static final int STATE_EMPTY = 1;
    /** The text is longer than the limit. */
    public static final int STATE_TOO_LONG = 2;

    static final int MAX_COUNT = 100;

    private final EditText editText;
    private final TextView countText;

    public WordCountEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        editText = new EditText(context);
        editText.setGravity(Gravity.TOP | Gravity.START);
        editText.setMinLines(3);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        countText = new TextView(context);
        countText.setGravity(Gravity.END);
        addView(countText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateCount();
            }
        });
        updateCount();
    }

    private void updateCount() {
        int count = editText.length();
        countText.setText(count + "/" + MAX_COUNT);
        countText.setTextColor(count > MAX_COUNT ? Color.RED : Color.GRAY);
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    public int getInputState() {
        String text = getText();
        if (text.trim().isEmpty()) {
            return STATE_EMPTY;
        }
        return text.length() > MAX_COUNT ? STATE_TOO_LONG : STATE_OK;
    }
}
