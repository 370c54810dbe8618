/*
 * Chooses which screen corner of its anchor each route label sits on. layoutPoints skips entries
 * without a point and sets each position with pickSide. It then moves a label to the opposite
 * corner with flipSide when labelRect and containsPoint show it covering another anchor. Positions
 * are written into the input's own RoutePoint objects.
 */
package com.tencent.map.navi.route.calc;

import android.graphics.Point;
import android.graphics.Rect;

import com.tencent.map.navi.route.diff.RouteDiff;
import com.tencent.map.navi.route.diff.RoutePoint;

import java.util.ArrayList;

public class LabelLayout {

    /**
     * 从列表中移除不可用的值，并为列表中顺序的为每个值计算标签位置
     *
     * @param values    待布局的标牌位置，距离文字，大小
     */
    public static ArrayList<RouteDiff> layoutPoints(ArrayList<RouteDiff> values, float angle) {
        if (values == null) return null;
        ArrayList<RouteDiff> result = new ArrayList<RouteDiff>();
        RouteDiff prev = null;
        for (RouteDiff cur : values) {
            if (cur == null || cur.point == null) {
                continue;
            }
            RoutePoint point = cur.point;
            point.position = pickSide(point, angle);
            // prev is assigned only once, so each later entry is tested against the first kept
            // entry. If that entry's anchor lies in the current label, the current label flips;
            // otherwise, if the current anchor lies in the first label, that label flips.
            if (overlaps(prev, cur)) {
                cur.point.position = flipSide(cur.point.position);
            } else if (overlaps(cur, prev)) {
                prev.point.position = flipSide(prev.point.position);
            }
            result.add(cur);
            if (prev == null) {
                prev = cur;
            }
        }
        return result;
    }

    /**
     * Swaps diagonal corners, 0 with 2 and 1 with 3; any other value maps to 1.
     */
    private static int flipSide(int position) {
        switch (position) {
            case 0:
                return 2;
            case 2:
                return 0;
            case 3:
                return 1;
            case 1:
                return 3;
            default:
                return 1;
        }
    }

    /**
     * For anchor (100,200), size {60,30} and position 2 this gives left 100, top 170, right 160,
     * bottom 200. Returns null without an anchor, without a two-element size, or for a position
     * outside 0 to 3.
     */
    private static Rect labelRect(RoutePoint point) {
        Point pt = point.screenPoint;
        int[] size = point.size;
        if (pt == null || size == null || 2 != size.length) {
            return null;
        }
        int w = size[0];
        int h = size[1];
        if (point.position == 2) {
            return new Rect(pt.x, pt.y - h, pt.x + w, pt.y);
        } else if (point.position == 3) {
            return new Rect(pt.x, pt.y, pt.x + w, pt.y + h);
        } else if (point.position == 0) {
            return new Rect(pt.x - w, pt.y, pt.x, pt.y + h);
        } else if (point.position == 1) {
            return new Rect(pt.x - w, pt.y - h, pt.x, pt.y);
        }
        return null;
    }

    /**
     * Returns false when screenPoint is null. Rect.contains leaves out the right and bottom edges.
     */
    private static boolean containsPoint(Rect rc, RoutePoint pt) {
        Point point = pt.screenPoint;
        return point != null && containsXY(rc, point.x, point.y);
    }

    private static boolean containsXY(Rect rc, int x, int y) {
        return rc != null && rc.contains(x, y);
    }

    /**
     * True when v1's anchor lies inside v2's label rectangle.
     */
    private static boolean overlaps(RouteDiff v1, RouteDiff v2) {
        if (v1 == null || v2 == null) {
            return false;
        }
        RoutePoint pt = v1.point;
        Rect rc1 = labelRect(v2.point);
        if (rc1 != null) {
            return containsPoint(rc1, pt);
        }
        return false;
    }

    /**
     * A sum within 10 degrees of a multiple of 90, or a negative one, gives 2. Sums from 10 to 80
     * and from 190 to 260 give 3, and all others give 2. For example, angle 30 plus bearing 20
     * makes 50, which gives 3.
     */
    private static int pickSide(RoutePoint point, double angle) {
        angle += point.bearing;
        angle = angle % 360;
        if (angle > 350 || angle < 10
                || Math.abs(angle - 90) < 10
                || Math.abs(angle - 180) < 10
                || Math.abs(angle - 270) < 10) {
            return 2;
        } else if (angle < 90) {
            return 3;
        } else if (angle < 180) {
            return 2;
        } else if (angle < 270) {
            return 3;
        } else {
            return 2;
        }
    }

}
