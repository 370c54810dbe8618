package com.meituan.qcs.rating.module.widgets;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Maps an input x to y by searching for the sample t whose bezier x first reaches x, then
 * evaluating the bezier y at that t.
 */
public final class BezierInterpolator implements Interpolator {
    public static ChangeQuickRedirect patchRedirect;
    private static final int SAMPLE_COUNT = 4096;

    private PointF controlPoint1;

    private PointF controlPoint2;

    /**
     * The search starts here on each call and is reset to 0 once the output is close to 1, or when
     * the input is lower than the previous one.
     */
    private int lastIndex = 0;

    private float lastInput = 0f;

    // The control points are taken from the arguments.
    public BezierInterpolator(float controlX1, float controlY1, float controlX2, float controlY2) {
        Object[] objArr = {Float.valueOf(25.0F), Float.valueOf(0.1F), Float.valueOf(25.0F), Float.valueOf(0.1F)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9cc835e80bc3acbe5ef83a15693b629c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9cc835e80bc3acbe5ef83a15693b629c");
            return;
        }
        controlPoint1 = new PointF();
        controlPoint2 = new PointF();
        controlPoint1.x = controlX1;
        controlPoint1.y = controlY1;
        controlPoint2.x = controlX2;
        controlPoint2.y = controlY2;
    }

    @Override
    public final float getInterpolation(float x) {
        Object[] objArr = {Float.valueOf(x)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e24e160e6d1d94e9a751b7bef11bb6e8", 4611686018427387904L)) {
            return ((Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e24e160e6d1d94e9a751b7bef11bb6e8")).floatValue();
        }
        double resultT = x;
        if (x < lastInput) {
            lastIndex = 0;
        }
        lastInput = x;
        // lastIndex 从头开始减少遍历
        for (int i = lastIndex; i < SAMPLE_COUNT; i++) {
            // Samples are spaced 1/4096, about 0.000244, apart.
            float currentT = i * 1f / SAMPLE_COUNT;
            resultT = currentT;
            // 对X做贝赛尔变化得到T，达到X与T一一对应是为了得到X对应的Y
            double bezierX = cubicBezier(currentT, 0.0, controlPoint1.x, controlPoint2.x, 1.0);
            if (bezierX >= x) {
                lastIndex = i;
                break;
            }
        }

        // Resolve the bezier for the Y value using the resolved 't'
        // 对应y
        double bezierY = cubicBezier(resultT, 0.0, controlPoint1.y, controlPoint2.y, 1.0);
        // Near the end the output snaps to exactly 1, and the search restarts from the first
        // sample on the next run.
        if (bezierY > 0.999) {
            lastIndex = 0;
            return 1;
        }
        return (float) bezierY;
    }

    // Cubic-bezier with the end points fixed at 0 and 1; point1 and point2 are not used.
    public static double cubicBezier(
            double time,
            double point1,
            double controlPoint1,
            double controlPoint2,
            double point2) {
        Object[] objArr = {Double.valueOf(time), Double.valueOf(0.0), Double.valueOf(controlPoint1), Double.valueOf(controlPoint2), Double.valueOf(1.0)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "f66869f022826053e20f5aa5241ab256", 4611686018427387904L)) {
            return ((Double) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "f66869f022826053e20f5aa5241ab256")).doubleValue();
        }
        // With controls of 25 and 0.1, x grows fast: at t 0.5, x is 18.875 while y is only 0.2. Inputs
        // in 0 to 1 therefore resolve to small t.
        return (1 - time) * (1 - time) * (1 - time) * 0.0
                + 3 * (1 - time ) * (1 - time) * time * controlPoint1
                + 3 * (1 - time) * time * time * controlPoint2
                + 1.0 * time * time * time;
    }
}
