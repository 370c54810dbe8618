/*
 * Draws one filled, anti-aliased rounded rectangle whose color and corner radius come from a
 * SkeletonLayoutBuilder.ItemParams. The constructor stores the params and runs initPaint. onLayout
 * then sizes the drawing bounds to the view, and draw paints the shape over the base View's
 * output.
 */
package com.sankuai.ehcore.skeleton.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.ehcore.util.ColorUtils;
import com.sankuai.ehcore.util.JsonUtils;

public final class RoundRectView extends View {
    public static ChangeQuickRedirect patchRedirect;
    SkeletonLayoutBuilder.ItemParams owner;
    private RectF bounds;
    private Paint paint;
    private int radius;

    public RoundRectView(Context context, SkeletonLayoutBuilder.ItemParams skeletonHost) {
        super(context);
        Object[] objArr = {context, skeletonHost};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d664432c4b764f325325abc590029634", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d664432c4b764f325325abc590029634");
            return;
        }
        this.owner = skeletonHost;
        initPaint();
    }

    private void initPaint() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "80fcbf0a3a1ec0b13b8f36f59c9553ed", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "80fcbf0a3a1ec0b13b8f36f59c9553ed");
            return;
        }
        this.bounds = new RectF();
        // Runs before the paint is built. The radius read below requires owner.position to hold at
        // least five entries.
        this.owner.applyLayout(this);
        this.paint = new Paint();
        // The string under key "c" in layoutMap and owner.color are both passed to
        // ColorUtils.parseColor, and its result becomes the fill color.
        this.paint.setColor(ColorUtils.parseColor(JsonUtils.getString(this.owner.layoutMap.get("c"), ""), this.owner.color));
        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL);
        this.radius = this.owner.position.get(4).intValue();
    }

    /**
     * Reports the ready flag of the shared params object, not any state of this view.
     */
    public final boolean isReady() {
        return this.owner.ready;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Object[] objArr = {Byte.valueOf(changed ? (byte) 1 : (byte) 0), Integer.valueOf(left), Integer.valueOf(top), Integer.valueOf(right), Integer.valueOf(bottom)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5e73d20c4b39dc3922aecc61c99e03ae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5e73d20c4b39dc3922aecc61c99e03ae");
            return;
        }
        super.onLayout(changed, left, top, right, bottom);
        // Before the first layout the bounds are an all-zero RectF, so draw paints nothing
        // visible.
        this.bounds.set(0.0F, 0.0F, getWidth(), getHeight());
    }

    @Override
    public final void draw(Canvas canvas) {
        Object[] objArr = {canvas};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "27b85125a8e92346ad1ab8ad0edab71a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "27b85125a8e92346ad1ab8ad0edab71a");
        } else {
            super.draw(canvas);
            // The same value serves as the x and y radius. For example, a 200x40 view with radius
            // 8 gets a 200x40 shape with 8-unit round corners.
            canvas.drawRoundRect(this.bounds, this.radius, this.radius, this.paint);
        }
    }
}
