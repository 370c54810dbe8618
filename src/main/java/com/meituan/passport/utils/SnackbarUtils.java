package com.meituan.passport.utils;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.meituan.android.ui.widget.SnackbarBuilder;

/**
 * Builds passport snackbars; callers inline make() behind its hot-patch guard (patchRedirect).
 */
public final class SnackbarUtils {
    public static ChangeQuickRedirect patchRedirect;

    private SnackbarUtils() {
    }

    public static SnackbarBuilder make(View view, int messageId) {
        return new SnackbarBuilder(view, view.getContext().getString(messageId), 0);
    }
}
