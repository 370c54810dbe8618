/*
 * Turns a list of routes into display names on the main thread; the result may be null.
 */
package com.meituan.qcs.android.navi.base;

import android.support.annotation.MainThread;
import android.support.annotation.Nullable;

import com.meituan.qcs.android.navi.base.entry.NaviRouteInfo;

import java.util.ArrayList;
import java.util.List;

public interface RouteTextFormatter {
    @Nullable
    @MainThread
    ArrayList<String> formatRouteNames(List<NaviRouteInfo> list);
}
