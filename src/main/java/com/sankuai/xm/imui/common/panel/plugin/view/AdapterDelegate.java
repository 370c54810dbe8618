/*
 * Defines the contract a grid adapter hands its work to: the delegate builds a holder for a view
 * type, binds a holder at an index and reports how many items exist. The nested holders wrap
 * RecyclerView's holder, and one of them looks up a single child view by id.
 */
package com.sankuai.xm.imui.common.panel.plugin.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;

public interface AdapterDelegate<H extends AdapterDelegate.ViewHolder> {

    /**
     * 创建ViewHolder
     *
     * @param parent   ViewGroup
     * @param viewType 某个viewType
     * @return AdapterDelegate.ViewHolder
     */
    H createViewHolder(ViewGroup parent, int viewType);

    /**
     * 绑定ViewHolder
     *
     * @param viewHolder AdapterDelegate.ViewHolder
     * @param index      位置
     */
    void bindViewHolder(H viewHolder, int index);

    /**
     * 获取Item个数
     *
     * @return item个数
     */
    int getItemCount();

    class ViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    class ImageViewHolder extends ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public View imageView;

        /**
         * showView is a view id; imageView is null when the item view has no child with that id.
         */
        public ImageViewHolder(View view, int showView) {
            super(view);
            imageView = view.findViewById(showView);
        }
    }
}
