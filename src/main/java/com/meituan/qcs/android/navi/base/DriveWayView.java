/*
 * Wraps a drive-way view that is attached to a NaviView and cleared; its view and SDK type may be
 * null.
 */
package com.meituan.qcs.android.navi.base;

import android.support.annotation.Nullable;
import android.view.View;

import com.meituan.qcs.android.navi.base.enums.NaviSDKType;

public interface DriveWayView {
    @Nullable
    View getView();

    @Nullable
    NaviSDKType getType();

    void attach(NaviView naviView);

    void clear();
}
