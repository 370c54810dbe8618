package com.meituan.qcs.r.module.map.menu.api;

import android.support.annotation.Nullable;
import android.view.View;

/**
 * Holds the view of one map menu entry.
 */
public class MenuViewHolder {
    @Nullable
    private final View view;

    public MenuViewHolder(@Nullable View view) {
        this.view = view;
    }

    @Nullable
    public View getView() {
        return view;
    }
}
