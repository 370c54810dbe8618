/*
 * Splits a flat list of items supplied by an AdapterDelegate into ViewPager pages, each page a
 * RecyclerView grid of columns × rows cells (4 × 2 unless changed). The pager asks getCount for
 * the page total, and instantiateItem builds a fresh grid per page. Each grid's PageViewAdapter
 * turns its local cell positions into flat item indexes by adding page × columns × rows before it
 * calls the delegate.
 */
package com.sankuai.xm.imui.common.panel.plugin.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public class ViewPagerAdapter extends PagerAdapter {

    public int columns;
    public int rows;
    /**
     * Supplies the item count, holders and binding; while it is null the pager reports zero pages.
     */
    public AdapterDelegate delegate;

    public ViewPagerAdapter() {
        columns = 4;
        rows = 2;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        return createPageView(container, position);
    }

    @Override
    public int getCount() {
        int count = 0;
        // Ceiling division of items by page size: with 8 cells and 13 items, 13 / 8 = 1 plus 1 for
        // the remainder 5 gives 2 pages, while 16 items give exactly 2.
        int page = columns * rows;
        if (delegate != null) {
            count = delegate.getItemCount();
        }
        return count / page + (count % page > 0 ? 1 : 0);
    }

    public final View createPageView(ViewGroup container, int page) {
        Context context = container.getContext();
        RecyclerView pageView = new RecyclerView(context);
        pageView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        GridLayoutManager layoutManager = new GridLayoutManager(context, columns, GridLayoutManager.VERTICAL, false);
        pageView.setHasFixedSize(true);
        pageView.setLayoutManager(layoutManager);
        pageView.setAdapter(new PageViewAdapter(page));
        // PagerAdapter leaves adding the page to instantiateItem; destroyItem removes it again.
        container.addView(pageView);
        return pageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view) {
        container.removeView((View) view);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    class PageViewAdapter extends RecyclerView.Adapter {
        public int page;

        public PageViewAdapter(int page) {
            this.page = page;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            AdapterDelegate.ViewHolder holder = null;
            if (delegate != null) {
                holder = delegate.createViewHolder(parent, viewType);
                // Each cell gets an equal share of the parent, e.g. 800 × 400 with 4 columns and 2
                // rows gives 200 × 200; the size is read once, at holder creation.
                holder.itemView.setLayoutParams(new RecyclerView.LayoutParams(parent.getWidth() / columns, parent.getHeight() / rows));
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (delegate != null) {
                // On page 1 of a 4 × 2 grid, cell 2 binds flat item 2 + 1 × 8 = 10.
                delegate.bindViewHolder((AdapterDelegate.ViewHolder) holder, holder.getLayoutPosition() + page * rows * columns);
            }
        }

        // the global position in the pager serves as the view type
        @Override
        public int getItemViewType(int position) {
            return page * (rows * columns) + position;
        }

        @Override
        public int getItemCount() {
            int pageLimit = columns * rows;
            int count = delegate != null ? delegate.getItemCount() : 0;
            // Full pages hold the whole page size and the last page the remainder: with 13 items
            // page 0 gets 8 (13 / 8 = 1 > 0) and page 1 gets 13 % 8 = 5; with 16 items page 1 gets
            // 8 since 16 / 8 = 2 > 1.
            return count / pageLimit > page ? pageLimit : count % pageLimit;
        }
    }

    public final ViewPagerAdapter setColumns(int columns) {
        // Non-positive values are ignored and the old value kept; returning this allows chained
        // calls.
        if (columns > 0) {
            this.columns = columns;
        }
        return this;
    }

    public final int getColumns() {
        return columns;
    }

    public final ViewPagerAdapter setRows(int rows) {
        if (rows > 0) {
            this.rows = rows;
        }
        return this;
    }

    public final int getRows() {
        return rows;
    }

    public final ViewPagerAdapter setDelegate(AdapterDelegate delegate) {
        this.delegate = delegate;
        return this;
    }
}
