package com.meituan.qcs.android.navi.base.report;

import android.content.Context;

import com.meituan.qcs.android.map.AbstractMapView;
import com.meituan.qcs.carrier.CarrierLogger;

/** Reports the creation of navigation views: which SDK and from which platform. */
public final class NaviReporter {
    private NaviReporter() {
    }

    public static void reportNaviCreate(Context context, int naviType, AbstractMapView.Platform platform) {
        CarrierLogger.log("qcs_navi", "navi_create", "naviType:" + naviType + ",platform:" + platform);
    }
}
