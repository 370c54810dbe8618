/*
 * Lets the user draw a trail over a picture and records it as timed samples. A down gesture
 * restarts the trail and the sample list, each move extends the path, adds a sample and redraws,
 * and up or cancel adds a final sample. The listener hears 0, 2 and 1 for those steps. Sample
 * times are milliseconds since initTime, and firstDownTime marks the latest down. The caller can
 * read the samples through getMotionList, turn the trail red with showFailure and reset everything
 * with clear.
 */
package com.meituan.android.yoda.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.meituan.android.yoda.widget.tool.Point;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.ArrayList;
import java.util.List;

/**
 * The picture the user draws a trail on. It records up to MAX_POINTS samples of the gesture, draws
 * the trail, and tells its listener 0 on finger down, 2 on each move and 1 on finger up.
 */
public class TouchView extends ImageView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cap on stored samples. Once points holds 200, record adds to neither list, but the drawn
     * path still grows with each move.
     */
    public static final int MAX_POINTS = 200;

    /** Gesture events: 0 down, 1 up, 2 move. */
    public interface ActionListener {
        void onAction(int action);
    }

    public List<Point> points = new ArrayList<>();
    /**
     * Holds the same Point objects as points, but a new down does not empty it; only clear() does.
     */
    public List<Point> trailPoints = new ArrayList<>();
    public Path trailPath = new Path();
    public Paint paint = new Paint();
    /**
     * While true, onTouchEvent returns false and the gesture is not recorded.
     */
    public boolean released;
    private ActionListener listener;
    private boolean touchable = true;
    /**
     * Base for sample timestamps. A sample taken 1500 ms after initTime gets time 1500.
     */
    private long initTime = System.currentTimeMillis();
    private long firstDownTime;

    public TouchView(Context context) {
        this(context, null);
    }

    public TouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6f);
        paint.setColor(Color.BLUE);
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public void setInitTime(long initTime) {
        this.initTime = initTime;
    }

    public long getFirstDownTime() {
        return firstDownTime;
    }

    public List<Point> getMotionList() {
        // Returns the live list, not a copy, so later gestures change what the caller holds.
        return points == null ? new ArrayList<Point>() : points;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false declines the whole gesture, so no later move or up events come to this
        // view.
        if (!touchable || released) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                firstDownTime = System.currentTimeMillis();
                // Each new down starts a fresh sample list and path, so only the latest gesture is
                // kept in points.
                points.clear();
                trailPath.reset();
                trailPath.moveTo(event.getX(), event.getY());
                record(event);
                notifyAction(0);
                return true;
            case MotionEvent.ACTION_MOVE:
                trailPath.lineTo(event.getX(), event.getY());
                record(event);
                invalidate();
                notifyAction(2);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                record(event);
                notifyAction(1);
                return true;
            default:
                // Other actions, such as extra pointers, go to ImageView and are not recorded.
                return super.onTouchEvent(event);
        }
    }

    private void record(MotionEvent event) {
        if (points.size() < MAX_POINTS) {
            Point point = new Point(event.getX(), event.getY(), System.currentTimeMillis() - initTime, event.getPressure());
            points.add(point);
            trailPoints.add(point);
        }
    }

    private void notifyAction(int action) {
        if (listener != null) {
            listener.onAction(action);
        }
    }

    /** Shows the trail as failed (red). */
    public void showFailure() {
        // The red colour stays on later strokes until clear() sets it back to blue.
        paint.setColor(Color.RED);
        invalidate();
    }

    public void clear() {
        if (points != null) {
            points.clear();
        }
        if (trailPoints != null) {
            trailPoints.clear();
        }
        if (trailPath != null) {
            trailPath.reset();
        }
        if (paint != null) {
            paint.setColor(Color.BLUE);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (trailPath != null && paint != null) {
            canvas.drawPath(trailPath, paint);
        }
    }
}
