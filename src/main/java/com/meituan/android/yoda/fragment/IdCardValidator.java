package com.meituan.android.yoda.fragment;

import com.meituan.android.yoda.widget.view.TextInputView;

/**
 * Checks a mainland resident ID number: 17 digits and a check character (digit or X) that matches
 * the weighted sum of the digits (ISO 7064 MOD 11-2).
 */
public final class IdCardValidator implements TextInputView.Validator {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    public static TextInputView.Validator create() {
        return new IdCardValidator();
    }

    @Override
    public boolean isValid(String input) {
        if (input == null || input.length() != 18) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            char c = input.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
            sum += (c - '0') * WEIGHTS[i];
        }
        return Character.toUpperCase(input.charAt(17)) == CHECK_CODES.charAt(sum % 11);
    }
}
