package com.meituan.passport.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Passport's input field: reports each change to its TextChangeListener and judges its content
 * with its TextChangeValidator (no validator: any non-empty text is valid).
 */
public class PassportEditText extends EditText {
    /** Told every change of the text. */
    public interface TextChangeListener {
        void onTextChanged(Editable editable);
    }

    /** Says whether the text is acceptable. */
    public interface TextChangeValidator {
        boolean validate(Editable editable);
    }

    private TextChangeListener textChangeListener;
    private TextChangeValidator validator;

    public PassportEditText(Context context) {
        this(context, null);
    }

    public PassportEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (textChangeListener != null) {
                    textChangeListener.onTextChanged(s);
                }
            }
        });
    }

    public void setTextChangeListener(TextChangeListener listener) {
        this.textChangeListener = listener;
    }

    public void setValidator(TextChangeValidator validator) {
        this.validator = validator;
    }

    public boolean isValid() {
        return validator == null ? getText().length() > 0 : validator.validate(getText());
    }

    /** The text without surrounding spaces. */
    public String getParam() {
        return getText().toString().trim();
    }
}
