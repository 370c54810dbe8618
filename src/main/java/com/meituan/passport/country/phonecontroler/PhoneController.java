/*
 * Contract for a phone input field: length bounds, number formatting and stripping, and a field
 * text watcher.
 */
package com.meituan.passport.country.phonecontroler;

import android.text.TextWatcher;
import android.widget.EditText;

public interface PhoneController {
    TextWatcher createTextWatcher(EditText editText);

    String formatNumber(String number);

    int getMaxLength();

    int getMinLength();

    String stripFormat(String number);
}
