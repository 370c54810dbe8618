package com.meituan.qcs.r.module.ugcreport.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** A list that, when told it failed to load, asks its EmptyViewListener to load again on a tap. */
public class BlankRecyclerView extends RecyclerView {

    public interface EmptyViewListener {
        void onReload();
    }

    private EmptyViewListener emptyViewListener;

    private boolean failed;

    public BlankRecyclerView(Context context) {
        this(context, null);
    }

    public BlankRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> {
            if (failed && emptyViewListener != null) {
                emptyViewListener.onReload();
            }
        });
    }

    // RecyclerView's own touch handling only scrolls and never clicks, so a tap that did not drag
    // is passed on to the click listener here.
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_UP && getScrollState() != SCROLL_STATE_DRAGGING) {
            performClick();
        }
        return super.onTouchEvent(e);
    }

    public void setEmptyViewListener(EmptyViewListener listener) {
        this.emptyViewListener = listener;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }

    public boolean isFailed() {
        return failed;
    }
}
