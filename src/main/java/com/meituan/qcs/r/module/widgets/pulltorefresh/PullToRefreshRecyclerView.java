/*
 * Adapts the pull-to-refresh base to a RecyclerView. The base asks for its content view through
 * createRefreshableView, which builds the list and keeps it in recyclerView. The base then asks
 * isReadyForPullStart whether a pull from the start is allowed. That is true when the list is
 * empty, or when the first adapter item is visible with its top not scrolled above the top
 * padding.
 */
package com.meituan.qcs.r.module.widgets.pulltorefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh wrapper around a RecyclerView; a pull may start when the list is at its top.
 */
public class PullToRefreshRecyclerView extends PullToRefreshBase<View> {
    protected RecyclerView recyclerView;

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public PullToRefreshRecyclerView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
    }

    @Override
    public View createRefreshableView(Context context, AttributeSet attributeSet) {
        return createRecyclerView(context, attributeSet);
    }

    /**
     * recyclerView stays null until this runs, so getRefreshableView returns null before that.
     */
    public RecyclerView createRecyclerView(Context context, AttributeSet attributeSet) {
        recyclerView = new RecyclerView(context, attributeSet);
        recyclerView.setId(android.R.id.list);
        return recyclerView;
    }

    @Override
    public RecyclerView getRefreshableView() {
        return recyclerView;
    }

    @Override
    public boolean isReadyForPullStart() {
        // An empty list counts as being at the top, so a pull is allowed.
        if (recyclerView.getChildCount() <= 0) {
            return true;
        }
        // For example, with 10px top padding, a first child at adapter position 0 whose top is at
        // 4px has been scrolled up, so a pull is refused.
        return recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0)) == 0
                && recyclerView.getChildAt(0).getTop() >= recyclerView.getPaddingTop();
    }
}
