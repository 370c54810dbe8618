/*
 * Extends Navigator with what a map-bound navigator needs: a map platform, a readiness flag with
 * init, state listeners, attaching and detaching NaviViews, an optional location source, auto
 * play, and two checks that take an error code and message.
 */
package com.meituan.qcs.android.navi.base;

import android.support.annotation.Nullable;

import com.meituan.qcs.android.map.AbstractMapView;
import com.meituan.qcs.android.navi.base.callback.NavigatorStateListener;
import com.meituan.qcs.android.navi.base.entry.NaviLocation;
import com.meituan.qcs.android.navi.base.gpsprovider.LocationSource;

public interface MapNavigator extends Navigator {
    void setPlatform(AbstractMapView.Platform platform);

    AbstractMapView.Platform getPlatform();

    boolean isReady();

    void init();

    void addNavigatorListener(NavigatorStateListener navigatorStateListener);

    void removeNavigatorListener(NavigatorStateListener navigatorStateListener);

    void detachView(NaviView naviView);

    void attachView(NaviView naviView);

    /**
     * A null source is allowed by the annotation.
     */
    void setLocationSource(@Nullable LocationSource locationSource);

    void setAutoPlay(boolean isAutoPlay);

    /**
     * Both checks report their outcome as a boolean.
     */
    boolean checkLocation(NaviLocation naviLocation, int errorCode, String errMsg);

    boolean checkRoute(String routeLabel, int errorCode, String errMsg);
}
