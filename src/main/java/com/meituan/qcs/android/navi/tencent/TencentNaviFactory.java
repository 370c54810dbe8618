/*
 * Supplies the Tencent implementations of the navigation factory. It creates only the navigation
 * view and reports its SDK type as TENCENT.
 */
package com.meituan.qcs.android.navi.tencent;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.meituan.qcs.android.map.ModelHolder;
import com.meituan.qcs.android.navi.base.DriveWayView;
import com.meituan.qcs.android.navi.base.NaviFactory;
import com.meituan.qcs.android.navi.base.NaviView;
import com.meituan.qcs.android.navi.base.TrafficProgressBar;
import com.meituan.qcs.android.navi.base.enums.NaviSDKType;

/** Creates the Tencent navigation view; the Tencent SDK brings no separate lane view or traffic bar. */
public final class TencentNaviFactory implements NaviFactory {
    /**
     * Package-private, so only code in this package can create the factory.
     */
    TencentNaviFactory() {
    }

    @NonNull
    @Override
    public NaviSDKType getType() {
        return NaviSDKType.TENCENT;
    }

    @NonNull
    @Override
    public NaviView getNaviView(Context context, AttributeSet attrs, int defStyleAttr, ModelHolder modelHolder) {
        // attrs, defStyleAttr and modelHolder are ignored. Each call builds a new view with its
        // own car navigation manager, navigator and lock controller.
        return new TencentNaviView(context);
    }

    @Override
    public DriveWayView getDriveWayView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Callers must handle null here and from getTrafficProgressBar, since neither part is
        // provided for this SDK.
        return null;
    }

    @Override
    public TrafficProgressBar getTrafficProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        return null;
    }
}
