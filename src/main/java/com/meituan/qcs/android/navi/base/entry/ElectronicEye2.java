/*
 * Carries one speed-limit camera entry as three public fields: a distance, a speed limit and a
 * LatLng point.
 */
package com.meituan.qcs.android.navi.base.entry;

import com.meituan.qcs.android.map.model.LatLng;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 限速提醒
 * 表示电子眼信息,即限速信息
 */
public final class ElectronicEye2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The fields start at 0, 0 and null, and nothing here checks or converts them.
     */
    public int distance;

    public int limitSpeed;

    public LatLng point;

    @Override
    public String toString() {
        //修复代码
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // With a patch registered, its string is returned instead. Otherwise the text is labelled
        // ElectronicEye, not the class name.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "711971f4dbbb444629b631c681754b16", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "711971f4dbbb444629b631c681754b16");
        }
        return "ElectronicEye{" +
                "distance=" + distance +
                ", limitSpeed=" + limitSpeed +
                ", point=" + point +
                '}';
    }
}
