/*
 * Custom view that paints a base bitmap and then every recorded finger stroke on top of it. Each
 * touch-down starts a Stroke whose Paint is fixed by the mode at that moment, moves extend its
 * path, and any other action ends it. revoke() removes the newest stroke. In mosaic mode the
 * stroke's shader samples the mosaic bitmap, so the mosaic picture shows where the finger passes.
 */
package com.meituan.android.screenshot.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the screenshot and lets the finger draw on it: in mark mode (3) a red line, in mosaic mode
 * (2) a wide stroke that shows the mosaic picture. revoke() takes back the last stroke.
 */
public class ScreenShotView extends View {
    public static final int MODE_MOSAIC = 2;
    public static final int MODE_MARK = 3;

    /**
     * Read only when a stroke begins, so changing the mode during a stroke leaves that stroke's
     * look unchanged.
     */
    public int mode = MODE_MARK;
    private Bitmap viewBitmap;
    private Bitmap mosaicBitmap;
    private final List<Stroke> strokes = new ArrayList<>();
    private Stroke current;

    private static final class Stroke {
        final Path path = new Path();
        final Paint paint;

        Stroke(Paint paint) {
            this.paint = paint;
        }
    }

    public ScreenShotView(Context context) {
        super(context);
    }

    public ScreenShotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewBitmap(Bitmap bitmap) {
        this.viewBitmap = bitmap;
        invalidate();
    }

    public void setMosaicBitmap(Bitmap bitmap) {
        // No redraw here, because the mosaic bitmap affects only strokes started after it is set.
        this.mosaicBitmap = bitmap;
    }

    public int getStrokeCount() {
        return strokes.size();
    }

    public void revoke() {
        if (!strokes.isEmpty()) {
            strokes.remove(strokes.size() - 1);
            invalidate();
        }
    }

    private Paint newPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // The shader is unscaled from the view's top-left, where viewBitmap is also drawn, so a
        // mosaic of the same size lines up with it; CLAMP stretches edge pixels beyond its bounds.
        // With no mosaic bitmap the stroke falls back to the thin red pen.
        if (mode == MODE_MOSAIC && mosaicBitmap != null) {
            paint.setStrokeWidth(40);
            paint.setShader(new BitmapShader(mosaicBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        } else {
            paint.setStrokeWidth(6);
            paint.setColor(Color.RED);
        }
        return paint;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are refused until a picture is set, and in mosaic mode until a mosaic bitmap is
        // set as well. Returning false on the down event means the rest of that gesture is not
        // delivered.
        if (viewBitmap == null || (mode == MODE_MOSAIC && mosaicBitmap == null)) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = new Stroke(newPaint());
                current.path.moveTo(event.getX(), event.getY());
                strokes.add(current);
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.path.lineTo(event.getX(), event.getY());
                }
                break;
            // UP, CANCEL and pointer changes all end the stroke, and MOVE events after that are
            // ignored until the next DOWN.
            default:
                current = null;
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewBitmap != null) {
            canvas.drawBitmap(viewBitmap, 0, 0, null);
        }
        for (Stroke stroke : strokes) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
    }
}
