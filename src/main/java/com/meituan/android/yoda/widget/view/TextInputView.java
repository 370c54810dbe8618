/*
 * Builds a horizontal row of a prefix label, a stretching EditText and a suffix label, configured
 * through chained setters that each return this. Every edit of the EditText runs onInputChanged,
 * which hands the typed text to the two string listeners and the result of isComplete to the two
 * boolean listeners. Prefix and suffix are stored by their setters but shown only after refresh,
 * initDisplay or init, while a length limit takes effect at once through an InputFilter. An editor
 * action runs actionCallback only when enter is enabled and the input is complete.
 */
package com.meituan.android.yoda.widget.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.yoda.util.YodaViewUtils;

/**
 * Fixed-length code input of the yoda steps: an optional fixed prefix and suffix (e.g. the visible
 * digits of a masked phone number) around an editable middle part. Every change goes to the change
 * listeners; whether the input is complete (length reached and, with a validator, valid) goes to
 * the completion listeners. Without a fixed length (setLength), the validator alone decides.
 */
public class TextInputView extends LinearLayout {
    /** Receives one value. */
    public interface Listener<T> {
        void on(T value);
    }

    /** Tells whether a full input is acceptable. */
    public interface Validator {
        boolean isValid(String input);
    }

    public static final int MODE_NUMBER = 2;
    public static final int MODE_TEXT = 6;

    /**
     * Applied to the editor only when initInput or init runs, so a later change has no effect
     * until one of them runs again.
     */
    public boolean inputEnabled = true;
    /**
     * Must be true for the done or enter key to run actionCallback.
     */
    public boolean enterEnabled;
    public boolean submitEnabled;
    public int highlightColor;
    public int itemSpacing;
    public int itemWidth;
    public int rowCount = 1;
    /**
     * completeListener and validityListener both receive the same isComplete result after each
     * edit.
     */
    public Listener<Boolean> completeListener;
    public Listener<Boolean> validityListener;
    /**
     * changeListener and textChangeListener both receive only the typed middle part, without
     * prefix or suffix.
     */
    public Listener<String> changeListener;
    public Listener<String> textChangeListener;
    public Runnable actionCallback;
    /**
     * Checked against getFullStr, so prefix and suffix count toward validity.
     */
    public Validator validator;

    private final TextView prefixView;
    private final EditText editor;
    private final TextView suffixView;
    private String prefix = "";
    private String suffix = "";
    /** 0 = no fixed length. */
    private int length;
    /**
     * Remembered so that setMaskMode and setInputMode can reapply password hiding, because setting
     * a TextView's input type also replaces its transformation method.
     */
    private boolean masked;

    public TextInputView(Context context) {
        this(context, null);
    }

    public TextInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        prefixView = new TextView(context);
        editor = new EditText(context);
        suffixView = new TextView(context);
        addView(prefixView);
        // The editor gets zero width and weight 1, so it takes all the room the two labels leave.
        addView(editor, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(suffixView);
        editor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged runs for typing and for every setText, so setInput, clear and
                // refresh also notify all listeners.
                onInputChanged(s.toString());
            }
        });
        editor.setOnEditorActionListener((v, actionId, event) -> {
            // Enter counts for the done action with no key event, or for the key-down of a done or
            // enter event. Key-up events are ignored, so one press runs the callback once.
            boolean enter = (actionId == EditorInfo.IME_ACTION_DONE
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                    && (event == null || event.getAction() == KeyEvent.ACTION_DOWN);
            // Returning true consumes the action; returning false lets default handling run.
            if (enter && enterEnabled && isComplete() && actionCallback != null) {
                actionCallback.run();
                return true;
            }
            return false;
        });
        // Installs the filter for the initial length 0, which is an empty filter array.
        applyLength();
    }

    private void onInputChanged(String input) {
        if (changeListener != null) {
            changeListener.on(input);
        }
        if (textChangeListener != null) {
            textChangeListener.on(input);
        }
        // Computed once and shared by both boolean listeners, so the validator runs once per edit.
        boolean complete = isComplete();
        if (completeListener != null) {
            completeListener.on(complete);
        }
        if (validityListener != null) {
            validityListener.on(complete);
        }
    }

    /** The middle part has its full length and, with a validator, the whole input is valid. */
    public boolean isComplete() {
        int typed = editor.getText().length();
        // With length 4, "123" is incomplete and "1234" goes on to the validator. With length 0,
        // any non-empty text goes to the validator. Empty text is never complete.
        if (typed == 0 || (length > 0 && typed != length)) {
            return false;
        }
        return validator == null || validator.isValid(getFullStr());
    }

    private void applyLength() {
        // LengthFilter truncates typed or set text beyond length characters in the middle part
        // only. setFilters replaces all filters, so length 0 leaves none.
        editor.setFilters(length > 0 ? new InputFilter[]{new InputFilter.LengthFilter(length)} : new InputFilter[0]);
    }

    public TextInputView setLength(int length) {
        this.length = length;
        applyLength();
        return this;
    }

    /**
     * Same effect as setLength.
     */
    public TextInputView setMaskLength(int length) {
        return setLength(length);
    }

    public TextInputView enableMask() {
        masked = true;
        // May come before or after setMaskMode and setInputMode, since both reapply hiding once
        // masked is set.
        editor.setTransformationMethod(PasswordTransformationMethod.getInstance());
        return this;
    }

    /** Phone-mask mode: only the hidden digits are typed, between prefix and suffix. */
    public TextInputView setMaskMode() {
        editor.setInputType(InputType.TYPE_CLASS_NUMBER);
        if (masked) {
            editor.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        return this;
    }

    /**
     * Only stored; call refresh, initDisplay or init to show it. Null becomes an empty string, so
     * getFullStr never contains "null".
     */
    public TextInputView setPrefix(String prefix) {
        this.prefix = prefix == null ? "" : prefix;
        return this;
    }

    public TextInputView setSuffix(String suffix) {
        this.suffix = suffix == null ? "" : suffix;
        return this;
    }

    /**
     * Also empties the editor, which fires the listeners with empty input and a false completion.
     */
    public TextInputView refresh() {
        prefixView.setText(prefix);
        suffixView.setText(suffix);
        editor.setText("");
        return this;
    }

    /** MODE_NUMBER (2) takes digits only; MODE_TEXT (6) any visible text. */
    public TextInputView setInputMode(int mode) {
        // Any mode other than 2 gets the text class with suggestions off.
        editor.setInputType(mode == MODE_NUMBER ? InputType.TYPE_CLASS_NUMBER
                : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        if (masked) {
            editor.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        return this;
    }

    /**
     * Unlike setInputMode, this does not reapply password hiding, so with enableMask in effect
     * call enableMask again afterwards.
     */
    public TextInputView setInputType(int inputType) {
        editor.setInputType(inputType);
        return this;
    }

    public TextInputView setDefaultColor(int color) {
        editor.setTextColor(color);
        prefixView.setTextColor(color);
        suffixView.setTextColor(color);
        return this;
    }

    public TextInputView setLineHeight(int px) {
        editor.setMinHeight(px);
        return this;
    }

    public TextInputView setTextSize(int px) {
        editor.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        prefixView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        suffixView.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
        return this;
    }

    /**
     * Disabling the editor blocks typing, but setInput still changes the text.
     */
    public TextInputView initInput() {
        editor.setEnabled(inputEnabled);
        return this;
    }

    public TextInputView initDisplay() {
        prefixView.setText(prefix);
        suffixView.setText(suffix);
        return this;
    }

    public TextInputView init() {
        // Call after the setters, since initDisplay reads the stored prefix and suffix.
        return initInput().initDisplay();
    }

    /** Types text into the middle part, as the user would. */
    public void setInput(String text) {
        editor.setText(text);
    }

    /** Prefix, typed part and suffix together. */
    public String getFullStr() {
        // Prefix "ab", typed "12" and suffix "cd" give "ab12cd".
        return prefix + editor.getText().toString() + suffix;
    }

    public void clear() {
        editor.setText("");
    }

    /**
     * Drops every listener and the action callback, so later edits notify nobody; the validator
     * stays.
     */
    public void release() {
        completeListener = null;
        validityListener = null;
        changeListener = null;
        textChangeListener = null;
        actionCallback = null;
    }

    public void showKeyboard() {
        YodaViewUtils.showKeyboard(editor);
    }

    public void showSoftInput() {
        // Same as showKeyboard: focuses the editor and asks for the keyboard.
        YodaViewUtils.showKeyboard(editor);
    }

    @Override
    public boolean requestFocus(int direction, android.graphics.Rect previouslyFocusedRect) {
        // Focus requests on the row go to the editor, so focusing the view puts the cursor in the
        // input.
        return editor.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public void clearFocus() {
        // The editor's focus is cleared before the container's own.
        editor.clearFocus();
        super.clearFocus();
    }
}
