package com.meituan.qcs.r.module.map.menu.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * One entry of the map menu. Entries are ordered by priority; the bound view holder is kept in
 * {@link #viewHolder}.
 */
public abstract class BaseMenuCommand {

    protected final int priority;

    @Nullable
    protected MenuViewHolder viewHolder;

    public BaseMenuCommand(int priority) {
        this.priority = priority;
    }

    /** Keeps the holder; subclasses bind their view after calling this. */
    public void bindView(@Nullable MenuViewHolder holder, @NonNull MenuViewType menuViewType) {
        this.viewHolder = holder;
    }

    /** Called on each click of the entry, before the entry acts; the base entry adds nothing. */
    public void onMenuClick() {
    }

    /** Whether the entry is currently not shown. */
    public abstract boolean isHidden();
}
