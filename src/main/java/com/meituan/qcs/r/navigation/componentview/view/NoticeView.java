package com.meituan.qcs.r.navigation.componentview.view;

import android.support.annotation.Nullable;

/**
 * The panel part that shows a notice line; null clears it.
 */
public interface NoticeView {
    void showNotice(@Nullable String notice);
}
