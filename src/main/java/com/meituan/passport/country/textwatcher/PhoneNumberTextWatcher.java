/*
 * Reformats a phone field after each edit with the controller's formatNumber, writing the result
 * back and moving the cursor to the end only when it differs.
 */
package com.meituan.passport.country.textwatcher;

import com.meituan.passport.country.phonecontroler.PhoneController;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps a phone field in its controller's format while the user types.
 */
public class PhoneNumberTextWatcher implements TextWatcher {
    private final EditText editText;
    private final PhoneController controller;
    private boolean selfChange;

    public PhoneNumberTextWatcher(EditText editText, PhoneController controller) {
        this.editText = editText;
        this.controller = controller;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // setText below re-enters afterTextChanged; this flag makes that nested call return
        // instead of reformatting again.
        if (selfChange) {
            return;
        }
        String formatted = controller.formatNumber(s.toString());
        // With PhoneControllerBase, "13a" becomes "13" and is written back, while "13" is left
        // untouched.
        if (!formatted.equals(s.toString())) {
            selfChange = true;
            editText.setText(formatted);
            editText.setSelection(formatted.length());
            selfChange = false;
        }
    }
}
