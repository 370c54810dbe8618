/*
 * Reserves and paints spacing for a RecyclerView. getItemOffsets makes room below each row that
 * gets a divider, and above adapter position 0 for a header strip. onDraw paints the drawables
 * into that room for the children currently laid out. Both ask hasDivider, so the callback must
 * answer the same way in each call for the painted dividers to line up with the reserved gaps.
 */
package com.meituan.qcs.rating.module.widgets;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a divider of the given height under each row of a vertical list, starting {@code inset}
 * pixels from the left. A DividerCallback decides per adapter position whether a row gets one.
 */
public class CommonDividerDecoration extends RecyclerView.ItemDecoration {

    public interface DividerCallback {
        boolean hasDivider(int pos);
    }

    private DividerCallback dividerCallback;
    private Drawable drawable;
    private int inset;
    private int dividerHeight;
    /** Height of the space above the first row, filled with headerDrawable; 0 for none. */
    public int headerDividerHeight;
    private Drawable headerDrawable;

    public CommonDividerDecoration() {
    }

    /**
     * This constructor leaves inset and headerDividerHeight at 0, so no header room is reserved
     * until the public field is set.
     */
    public CommonDividerDecoration(DividerCallback callback, Drawable drawable, int dividerHeight, Drawable headerDrawable) {
        this.dividerCallback = callback;
        this.drawable = drawable;
        this.dividerHeight = dividerHeight;
        this.headerDrawable = headerDrawable;
    }

    public void setDividerCallback(DividerCallback callback) {
        this.dividerCallback = callback;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public void setInset(int inset) {
        this.inset = inset;
    }

    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    private boolean hasDivider(RecyclerView parent, View child) {
        int pos = parent.getChildAdapterPosition(child);
        // A child with no adapter position, such as one being removed, gets no divider; with no
        // callback, every other row gets one.
        return pos != RecyclerView.NO_POSITION && (dividerCallback == null || dividerCallback.hasDivider(pos));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int top = parent.getChildAdapterPosition(view) == 0 ? headerDividerHeight : 0;
        outRect.set(0, top, 0, hasDivider(parent, view) ? dividerHeight : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The header shows only while position 0 is the first child laid out. For example, a first
        // row whose top is 40, with a header height of 10, gets header bounds from 30 to 40.
        if (headerDrawable != null && headerDividerHeight > 0 && parent.getChildCount() > 0
                && parent.getChildAdapterPosition(parent.getChildAt(0)) == 0) {
            int bottom = parent.getChildAt(0).getTop();
            headerDrawable.setBounds(parent.getPaddingLeft(), bottom - headerDividerHeight, parent.getWidth() - parent.getPaddingRight(), bottom);
            headerDrawable.draw(c);
        }
        // With no drawable, the space that getItemOffsets reserved stays unpainted.
        if (drawable == null || dividerHeight <= 0) {
            return;
        }
        int left = parent.getPaddingLeft() + inset;
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(parent, child)) {
                continue;
            }
            // The divider starts below the child's bottom margin; for example, bottom 200, margin
            // 8 and height 2 give a divider from 208 to 210.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            drawable.setBounds(left, top, right, top + dividerHeight);
            drawable.draw(c);
        }
    }
}
