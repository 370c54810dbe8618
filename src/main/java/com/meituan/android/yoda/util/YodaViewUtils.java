/*
 * Shows or hides the soft keyboard for a view through the system InputMethodManager, and ignores a
 * null view.
 */
package com.meituan.android.yoda.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft-keyboard helpers of the yoda screens.
 */
public final class YodaViewUtils {
    private YodaViewUtils() {
    }

    public static void showKeyboard(View view) {
        if (view == null) {
            return;
        }
        // The view must hold focus, or the keyboard request has nothing to attach to.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding goes by the view's window token, so the view must be attached to a window.
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
