/*
 * Paints a set of placeholder rounded rectangles in one view. setData supplies a list of
 * five-integer rectangles plus an optional per-index style map, requests a redraw, notifies the
 * InvalidateListener if one is set, and reports through ErrorReporter. onDraw walks the list and
 * shifts each shape down by the status bar height when the view was built with hasOffset. reset
 * builds the paint and bounds that onDraw relies on, and the constructor calls it.
 */
package com.sankuai.ehcore.skeleton.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.ehcore.skeleton.bean.StyleContentInfo;
import com.sankuai.ehcore.tools.ErrorReporter;
import com.sankuai.ehcore.util.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ShimmerView extends View {
    public static ChangeQuickRedirect patchRedirect;
    List<ArrayList<Integer>> rectList;
    /**
     * Keyed by position in rectList; an entry overrides the fill color of that one rectangle only.
     */
    HashMap<Integer, StyleContentInfo> styleMap;
    private RectF bounds;
    private int color;
    /**
     * Stays zero when hasOffset is false, because reset assigns it only in the true case.
     */
    private int offset;
    private Paint paint;
    private boolean visible;

    private boolean hasOffset;
    private InvalidateListener invalidateListener;
    public interface InvalidateListener {
        void onInvalidate();
    }

    public ShimmerView(Context context, int color, boolean hasOffset) {
        super(context);
        Object[] objArr = {context, Integer.valueOf(color), Byte.valueOf(hasOffset ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8379295e71b3174570db7c6a9159efc7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8379295e71b3174570db7c6a9159efc7");
            return;
        }
        this.visible = true;
        this.color = color;
        this.hasOffset = hasOffset;
        reset();
    }

    public final void reset() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9b4df503c7072e3b267e0d4e5eec15ac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9b4df503c7072e3b267e0d4e5eec15ac");
            return;
        }
        this.bounds = new RectF();
        this.paint = new Paint();
        // 2 is View.LAYER_TYPE_HARDWARE
        setLayerType(2, this.paint);
        this.paint.setAntiAlias(true);
        this.paint.setColor(this.color);
        this.paint.setStyle(Paint.Style.FILL);
        if (this.hasOffset) {
            this.offset = DisplayUtils.getStatusBarHeight();
        }
    }

    public final void setData(List<ArrayList<Integer>> rectList, HashMap<Integer, StyleContentInfo> styleMap) {
        Object[] objArr = {rectList, styleMap};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4129ce866be75cc896b8657d8f9d529a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4129ce866be75cc896b8657d8f9d529a");
            return;
        }
        // Both references are kept as given, so later changes to these collections show on the
        // next draw.
        this.rectList = rectList;
        this.styleMap = styleMap;
        invalidate();
        if (this.invalidateListener != null) {
            this.invalidateListener.onInvalidate();
        }
        // Runs on every setData call, after the listener.
        ErrorReporter.report("触发 Shimmer 重绘");
    }

    /**
     * Only one listener is held; a later call replaces it, and null turns notification off.
     */
    public final void setOnInvalidateListener(InvalidateListener invalidateListener) {
        this.invalidateListener = invalidateListener;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Object[] objArr = {canvas};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "634aa1d65f37dd13255e8bb7ff4b6d66", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "634aa1d65f37dd13255e8bb7ff4b6d66");
            return;
        }
        super.onDraw(canvas);
        int i = 0;
        while (true) {
            List<ArrayList<Integer>> list = this.rectList;
            // A null list draws nothing, and the loop ends at the list's size.
            if (list == null || i >= list.size()) {
                return;
            }
            // Null entries and entries of any length other than five are skipped without error.
            ArrayList<Integer> rect = this.rectList.get(i);
            // Reset on each pass so that one index's style override does not carry into the next
            // rectangle.
            this.paint.setColor(this.color);
            // each entry is x, y, width, height, corner radius
            if (rect != null && rect.size() == 5) {
                RectF rectF = this.bounds;
                float left = rect.get(0).intValue();
                float top = rect.get(1).intValue() + this.offset;
                // Example: [10, 20, 100, 30, 4] with offset 24 gives left 10, top 44, right 110
                // and bottom 74, drawn below with corner radius 4.
                rectF.set(left, top, rect.get(0).intValue() + rect.get(2).intValue(), rect.get(1).intValue() + rect.get(3).intValue() + this.offset);
                HashMap<Integer, StyleContentInfo> styles = this.styleMap;
                if (styles != null && styles.get(Integer.valueOf(i)) != null) {
                    this.paint.setColor(this.styleMap.get(Integer.valueOf(i)).getDeColor());
                }
                canvas.drawRoundRect(this.bounds, rect.get(4).intValue(), rect.get(4).intValue(), this.paint);
            }
            i++;
        }
    }

    public final boolean isVisible() {
        return this.visible;
    }
}
