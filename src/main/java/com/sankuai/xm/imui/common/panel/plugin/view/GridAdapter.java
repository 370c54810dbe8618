/*
 * A RecyclerView adapter that passes holder creation, binding and the item count to a settable
 * AdapterDelegate, and reports no items while none is set. Each position gets its own view type,
 * so the delegate receives the position as viewType when it creates a holder. Span and row counts
 * are only stored here, with non-positive values rejected. Where a method first asks PatchProxy
 * whether a redirect is registered, a positive answer returns the redirect's result and skips the
 * body.
 */
package com.sankuai.xm.imui.common.panel.plugin.view;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * 入口：通过{@link #setAdapterDelegate(AdapterDelegate)}设置AdapterDelegate
 */

public class GridAdapter extends RecyclerView.Adapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both counts start at 1 in the constructor, and the setters ignore zero and negative values.
     */
    private int spanCount;
    private int rowCount;

    public AdapterDelegate adapterDelegate;

    public GridAdapter() {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6462b3f81a29f065bfd0fbdba5a4b8b9", 4611686018427387904L)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6462b3f81a29f065bfd0fbdba5a4b8b9");
            return;
        }
        spanCount = 1;
        rowCount = 1;
    }


    /**
     * 设置AdapterDelegate
     * @param adapterDelegate AdapterDelegate
     */
    public final GridAdapter setAdapterDelegate(AdapterDelegate adapterDelegate) {
        // Set the delegate before the RecyclerView asks for holders; until then getItemCount
        // reports 0.
        this.adapterDelegate = adapterDelegate;
        return this;
    }

    /**
     * 设置横向个数
     *
     * @param spanCount 个数
     */
    public final GridAdapter setSpanCount(int spanCount) {
        // A value of 0 or below is ignored, so setSpanCount(0) keeps the previous count and still
        // returns this for chaining.
        if (spanCount > 0) {
            this.spanCount = spanCount;
        }
        return this;
    }

    /**
     * 获取横向个数
     *
     * @return 个数
     */
    public final int getSpanCount() {
        return spanCount;
    }

    /**
     * 设置行数
     *
     * @param rowCount 行数
     */
    public final GridAdapter setRowCount(int rowCount) {
        if (rowCount > 0) {
            this.rowCount = rowCount;
        }
        return this;
    }

    /**
     * 获取行数
     *
     * @return 行数
     */
    public final int getRowCount() {
        return rowCount;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       return createItemViewHolder(parent, viewType);
    }

    public AdapterDelegate.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "0ed65fb76814ea4d7d24700ed11392a5", 4611686018427387904L)) {
            return (AdapterDelegate.ViewHolder) com.meituan.robust.PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "0ed65fb76814ea4d7d24700ed11392a5");
        }
        // With no delegate this returns null; getItemCount is 0 in that state, so the RecyclerView
        // has no positions to request holders for.
        return adapterDelegate != null ? adapterDelegate.createViewHolder(parent, viewType) : null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder this adapter hands out comes from
        // createItemViewHolder.
        bindViewHolder((AdapterDelegate.ViewHolder) holder, position);
    }

    public void bindViewHolder(AdapterDelegate.ViewHolder holder, int position) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "18d32f246072c7dcbbc5c31bb927d019", 4611686018427387904L)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "18d32f246072c7dcbbc5c31bb927d019");
            return;
        }
        if (adapterDelegate != null) {
            adapterDelegate.bindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "95851296788454e41e698fda9f966a49", 4611686018427387904L)) {
            return (Integer) com.meituan.robust.PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "95851296788454e41e698fda9f966a49");
        }
        return adapterDelegate == null ? 0 : adapterDelegate.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every position its own view type, so RecyclerView only
        // reuses a holder at the position it was built for. Subclasses such as the tab bar can
        // read the position back from viewType: position 2 creates its holder with viewType 2.
        return position;
    }
}
