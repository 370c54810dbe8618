/*
 * Wraps a traffic progress view attached to a NaviView; its view and type may be null.
 */
package com.meituan.qcs.android.navi.base;

import android.support.annotation.Nullable;
import android.view.View;

import com.meituan.qcs.android.navi.base.entry.RouteColors;
import com.meituan.qcs.android.navi.base.enums.NaviSDKType;

public interface TrafficProgressBar {
    @Nullable
    View getView();

    @Nullable
    NaviSDKType getType();

    boolean attachNaviView(NaviView naviView);

    void setProgressVisible(boolean visible);

    void setStyle(RouteColors colors);

    void reset();

    /**
     * Supplies an instance on demand; get may return null.
     */
    interface Provider<T> {
        @Nullable
        T get();
    }
}
