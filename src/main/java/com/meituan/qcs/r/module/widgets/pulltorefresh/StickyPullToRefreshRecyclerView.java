/*
 * Pull-to-refresh RecyclerView whose check for being at the top allows for a sticky header
 * decoration drawn over the first item. createRefreshableView routes through createRecyclerView,
 * which returns the parent's list. setStickyRecyclerHeadersDecoration keeps at most one decoration
 * attached and stores it in stickyDecoration. isReadyForPullStart reads that decoration's header
 * height to decide whether a pull may start. Every constructor and every method except
 * createRefreshableView first asks PatchProxy whether a redirect applies, and if so dispatches the
 * call there.
 */
package com.meituan.qcs.r.module.widgets.pulltorefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;

public final class StickyPullToRefreshRecyclerView extends PullToRefreshRecyclerView {
    /**
     * Static redirect shared by all instances and passed to PatchProxy by each guarded method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Decoration currently attached to recyclerView; null until a non-null one is set, and
     * isReadyForPullStart then treats the header height as zero.
     */
    private StickyRecyclerHeadersDecoration stickyDecoration;

    /**
     * Routed through createRecyclerView so the patch check there also covers view creation.
     */
    @Override // com.handmark.pulltorefresh.library.PullToRefreshBase
    public final View createRefreshableView(Context context, AttributeSet attributeSet) {
        return createRecyclerView(context, attributeSet);
    }

    public StickyPullToRefreshRecyclerView(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // super has already built the view when this check runs; nothing follows the dispatch, so
        // it only adds to construction.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0835a652de060f898afe974dca190e3c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0835a652de060f898afe974dca190e3c");
        }
    }

    public StickyPullToRefreshRecyclerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "074ef05c0c4e24be63c1c0dcec4b3798", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "074ef05c0c4e24be63c1c0dcec4b3798");
        }
    }

    public StickyPullToRefreshRecyclerView(Context context, PullToRefreshBase.Mode mode) {
        super(context, mode);
        Object[] objArr = {context, mode};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6349b7177c0af2d4fad5fea9f30d5a45", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6349b7177c0af2d4fad5fea9f30d5a45");
        }
    }

    @Override
    public final RecyclerView createRecyclerView(Context context, AttributeSet attributeSet) {
        Object[] objArr = {context, attributeSet};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "01121cb76116eae6eeba305a89d6a063", 4611686018427387904L)) {
            return (RecyclerView) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "01121cb76116eae6eeba305a89d6a063");
        }
        // No sticky setup happens here; the decoration is attached later through
        // setStickyRecyclerHeadersDecoration.
        return super.createRecyclerView(context, attributeSet);
    }

    public final void setStickyRecyclerHeadersDecoration(StickyRecyclerHeadersDecoration headersDecoration) {
        Object[] objArr = {headersDecoration};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "af3dacb0c0d333e7600eefda2c8be486", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "af3dacb0c0d333e7600eefda2c8be486");
            return;
        }
        // Null is ignored and keeps any earlier decoration; each non-null call replaces the earlier
        // decoration with the given one.
        if (headersDecoration != null) {
            if (this.stickyDecoration != null) {
                // Removing the old decoration first keeps two header decorations from drawing over
                // the same list.
                recyclerView.removeItemDecoration(this.stickyDecoration);
            }
            this.stickyDecoration = headersDecoration;
            recyclerView.addItemDecoration(this.stickyDecoration);
        }
    }

    @Override // com.handmark.pulltorefresh.library.PullToRefreshBase
    public final boolean isReadyForPullStart() {
        int i;
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "85ab1d4c4fcaca913fe4c664f992c3b1", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "85ab1d4c4fcaca913fe4c664f992c3b1")).booleanValue();
        }
        // With no children laid out, the list counts as at the top, so a pull may start.
        if (recyclerView.getChildCount() <= 0) {
            return true;
        }
        // Any first visible child other than adapter position 0 means the list is scrolled down.
        if (recyclerView.getChildAdapterPosition(recyclerView.getChildAt(0)) != 0) {
            return false;
        }
        // The first item counts as at the top once it sits just below the sticky header.
        StickyRecyclerHeadersDecoration stickyRecyclerHeadersDecoration = this.stickyDecoration;
        if (stickyRecyclerHeadersDecoration != null) {
            // Height of the header built for position 0, which is the amount the first item sits
            // below the top.
            i = stickyRecyclerHeadersDecoration.getHeaderView(recyclerView, 0).getHeight();
        } else {
            i = 0;
        }
        // With a 48 px header, a first child whose top is 48 gives 48 - 48 = 0 and is ready, while
        // a top of 40 is not; with no decoration the top must be exactly 0.
        return recyclerView.getChildAt(0).getTop() - i == 0;
    }
}
