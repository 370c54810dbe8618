package com.meituan.qcs.r.module.onroad.tools;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps a fee field a plain amount: digits with at most one decimal point and two decimals.
 * An edit that would break that is dropped.
 */
public final class FeeInputFilter implements InputFilter {
    private static final int DECIMALS = 2;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length());
        int dot = result.indexOf('.');
        for (int i = 0; i < result.length(); i++) {
            char c = result.charAt(i);
            if (c == '.' ? i != dot : (c < '0' || c > '9')) {
                return "";
            }
        }
        if (dot >= 0 && result.length() - dot - 1 > DECIMALS) {
            return "";
        }
        return null;
    }
}
