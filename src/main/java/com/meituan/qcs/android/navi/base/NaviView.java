/*
 * Because it extends NavigationCallback, a navigation view also receives navigation callbacks. It
 * exposes its Android view and SDK type, which are never null by contract. Its settings, map and
 * navigator may be null. It also exposes a lock-car controller.
 */
package com.meituan.qcs.android.navi.base;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.meituan.qcs.android.map.interfaces.QcsMap;
import com.meituan.qcs.android.navi.base.callback.NavigationCallback;
import com.meituan.qcs.android.navi.base.enums.NaviSDKType;
import com.meituan.qcs.android.navi.base.lockcar.LockCarController;

public interface NaviView extends NavigationCallback {

    void setNaviNavigationPanelVisible(boolean isFullScreen);

    void setNaviEnlargedIntersectionVisible(boolean isVisible);

    /**
     * Takes only left, top and right padding; there is no bottom value.
     */
    void setViewPadding(int left, int top, int right);

    @NonNull
    View getView();

    void setNaviEnlargedIntersectionProgressVisible(boolean isShow);

    void setNaviGuidedLaneVisible(boolean isVisible);

    /**
     * Null is allowed, so callers must check before changing settings through it.
     */
    @Nullable
    NaviViewSetting getNaviViewSetting();

    @Nullable
    QcsMap getQcsMap();

    float getEnlargedIntersectionAspectRatio();

    @Nullable
    Navigator getNavigator();

    @NonNull
    NaviSDKType getType();

    @NonNull
    LockCarController getLockCar();
}
