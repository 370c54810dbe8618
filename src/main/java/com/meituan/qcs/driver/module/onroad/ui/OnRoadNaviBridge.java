/*
 * Exposes a navigation view plus pause, resume and state queries to on-road code without tying it
 * to the host screen.
 */
package com.meituan.qcs.driver.module.onroad.ui;

import android.support.annotation.NonNull;

import com.meituan.qcs.android.navi.NaviView;

public interface OnRoadNaviBridge {
    @NonNull
    NaviView getNavigator();

    void pauseNavigation();

    void resumeNavigation();

    boolean isNavigating();
}
