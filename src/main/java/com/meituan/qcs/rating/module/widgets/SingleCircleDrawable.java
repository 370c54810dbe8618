/*
 * Draws one stroked circle at the centre of the bounds, with its alpha multiplied by level. A
 * ValueAnimator moves level from 0.3 to 1 and back without end. Each update stores the new value
 * and invalidates the drawable, so the host redraws and draw uses it. start launches the pulse
 * only once, and stop cancels it and puts the ring back at full strength. The setters all change
 * the one shared paint and ask for a redraw.
 */
package com.meituan.qcs.rating.module.widgets;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

/**
 * A "breathing" ring: a circle outline of the given colour, radius and stroke width at the centre
 * of the bounds, whose opacity pulses between 30% and full while it runs.
 */
public class SingleCircleDrawable extends Drawable implements Animatable {
    private static final long PERIOD_MS = 1200;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * With REVERSE repeats, one fade-in plus one fade-out takes 2 × 1200 = 2400 ms.
     */
    private final ValueAnimator animator = ValueAnimator.ofFloat(0.3f, 1f);
    private int radius;
    private float level = 1f;

    public SingleCircleDrawable(int color) {
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        animator.setDuration(PERIOD_MS);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(animation -> {
            level = (float) animation.getAnimatedValue();
            invalidateSelf();
        });
    }

    public void setStrokeWidth(int width) {
        paint.setStrokeWidth(width);
        invalidateSelf();
    }

    public void setRadius(int radius) {
        this.radius = radius;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        int alpha = paint.getAlpha();
        // The alpha is scaled only for this draw and put back after it, so repeated frames don't
        // compound; e.g. alpha 255 at level 0.5 draws 127, and the paint keeps 255.
        paint.setAlpha((int) (alpha * level));
        canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), radius, paint);
        paint.setAlpha(alpha);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        // Keeps a running pulse from restarting, which would make it jump back to 0.3.
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        animator.cancel();
        level = 1f;
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }
}
