/*
 * Draws a progress bar of fixed 48 dp height, filled from the left in one colour, with an 8 dp
 * rounded top-left corner. setProgress stores the remaining fraction and invalidates the view.
 * onDraw turns that fraction into a fill width, draws the corner as a quarter-circle wedge and the
 * rest as an L-shaped path, and adds a rounded top-right corner once the fill nears the right
 * edge.
 */
package com.tencent.map.navi.ui.car;

import navi.sdk.core.util.NaviUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

public class SemicircleProgressView extends View {
    private Paint paint;
    private Path path;
    private RectF rect;
    private int barHeight = (int) NaviUtils.dp2px(getContext(), 48.0f);
    private int radius = (int) NaviUtils.dp2px(getContext(), 8.0f);
    private float mProgress = 0.0f;

    // Reuses the cached rect to avoid allocations while drawing
    private RectF updateRect(int left, int top, int right, int bottom) {
        if (this.rect == null) {
            this.rect = new RectF(left, top, right, bottom);
        } else {
            RectF rectF = this.rect;
            rectF.left = left;
            rectF.top = top;
            rectF.right = right;
            rectF.bottom = bottom;
        }
        return this.rect;
    }

    public SemicircleProgressView(Context context) {
        super(context);
        init();
    }

    private void init() {
        this.paint = new Paint();
        this.paint.setColor(Color.parseColor("#2b52ad"));
        if (this.path == null) {
            this.path = new Path();
        }
    }

    @Override // android.view.View
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override // android.view.View
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The fill width is the view width times the stored fraction; for example, a width of 300
        // px and a fraction of 0.75 give 225.
        float width = getWidth() * this.mProgress;
        // Fills shorter than a quarter of the corner radius are not drawn; fills up to one radius
        // are widened to exactly one radius, so the path's top edge from x = radius to the fill
        // width never runs backwards.
        if (width < this.radius * 0.25d) {
            return;
        }
        float minWidth = this.radius;
        if (width <= minWidth) {
            width = minWidth;
        } else if (width > getWidth() - this.radius) {
            canvas.drawArc(updateRect(getWidth() - (this.radius * 2), 0, getWidth(), this.radius * 2), -90.0f, 90.0f, true, this.paint);
            canvas.drawRect(updateRect(getWidth() - this.radius, this.radius, getWidth(), this.barHeight), this.paint);
            width = getWidth() - this.radius;
        }
        canvas.drawArc(updateRect(0, 0, this.radius * 2, this.radius * 2), 180.0f, 90.0f, true, this.paint);
        this.path.reset();
        this.path.moveTo(0.0f, this.barHeight);
        this.path.lineTo(0.0f, this.radius);
        this.path.lineTo(this.radius, this.radius);
        this.path.lineTo(this.radius, 0.0f);
        this.path.lineTo(width, 0.0f);
        this.path.lineTo(width, this.barHeight);
        this.path.close();
        canvas.drawPath(this.path, this.paint);
    }

    public void setProgress(float progress) {
        if (progress < 0.0f || progress > 100.0f) {
            return;
        }
        // The stored fraction is 1 minus the argument, so 0.25 fills three quarters of the width
        // and 0 fills all of it.
        this.mProgress = 1.0f - progress;
        invalidate();
    }
}
