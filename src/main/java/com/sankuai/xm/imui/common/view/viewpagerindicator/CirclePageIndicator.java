/*
 * Draws a row of dots, one per page of a ViewPager, with the current page's dot darker.
 * setViewPager registers this view as both a page-change and an adapter-change listener.
 * onPageSelected and onAdapterChanged then update the current index and redraw. onDraw asks the
 * pager's adapter for the page count on every draw, so a new count shows up on the next redraw.
 */
package com.sankuai.xm.imui.common.view.viewpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/** One dot per page, the current page's dot darker; follows the pager and its adapter changes. */
public class CirclePageIndicator extends View implements PageIndicator, ViewPager.OnPageChangeListener,
        ViewPager.OnAdapterChangeListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager viewPager;
    private int current;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setViewPager(ViewPager pager) {
        // Listeners are removed from the old pager first, so it stops moving the dots after a
        // switch.
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
            viewPager.removeOnAdapterChangeListener(this);
        }
        viewPager = pager;
        // With no pager, the index is 0 and getPageCount is 0, so onDraw draws nothing.
        current = pager == null ? 0 : pager.getCurrentItem();
        if (pager != null) {
            pager.addOnPageChangeListener(this);
            pager.addOnAdapterChangeListener(this);
        }
        invalidate();
    }

    public int getCurrentPage() {
        return current;
    }

    public int getPageCount() {
        PagerAdapter a = viewPager == null ? null : viewPager.getAdapter();
        return a == null ? 0 : a.getCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getPageCount();
        if (count == 0) {
            return;
        }
        // The radius is a quarter of the height, dot centres are four radii apart, and the row is
        // centred. For example, height 40, width 200 and 3 pages give r 10 and step 40, with
        // centres at 60, 100 and 140.
        float r = getHeight() / 4f;
        float step = r * 4;
        float x = (getWidth() - step * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(x + i * step, getHeight() / 2f, r, paint);
        }
    }

    @Override
    public void onPageSelected(int position) {
        current = position;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onAdapterChanged(ViewPager pager, PagerAdapter oldAdapter, PagerAdapter newAdapter) {
        // The current item is read from the pager again after an adapter swap, and the redraw uses
        // the new count.
        current = pager.getCurrentItem();
        invalidate();
    }
}
