/*
 * Holds a mutable pair of int coordinates, x and y, both 0 by default. The setters return the same
 * instance, so calls chain. For example, new IntPoint().setX(3).setY(4) yields x=3 and y=4.
 */
package com.meituan.qcs.android.navi.base.entry;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class IntPoint {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int x = 0;
    public int y = 0;

    public IntPoint() {
        //修复代码
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // This constructor has no body after the check. A dispatched patch runs, and construction
        // then finishes with x and y at 0.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d42927c0b08450b09523e52d06f03323", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d42927c0b08450b09523e52d06f03323");
        }
    }

    public IntPoint(int x, int y) {
        //修复代码
        Object[] objArr = {new Integer(x), new Integer(y)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "673db1962dfea478c5122d551145c79e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "673db1962dfea478c5122d551145c79e");
            return;
        }
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public IntPoint setX(int x) {
        this.x = x;
        return this;
    }

    public int getY() {
        return y;
    }

    public IntPoint setY(int y) {
        this.y = y;
        return this;
    }

}
