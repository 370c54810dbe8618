/*
 * Wires the Tencent SDK into the common navigation view. The constructor creates one car view and
 * one car navigation manager. The manager is shared by the navigator and by the context given to
 * the adapter, and the view's lock controller is shared by the context and the settings. Of the
 * lifecycle methods, only onCreate does anything: it marks the navigator ready. Teardown happens
 * in destroyNaviView, which can stop navigation, then unlocks the car, then destroys the adapter.
 */
package com.meituan.qcs.android.navi.tencent;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.meituan.qcs.android.map.interfaces.QcsMap;
import com.meituan.qcs.android.navi.base.NaviView;
import com.meituan.qcs.android.navi.base.NaviViewSetting;
import com.meituan.qcs.android.navi.base.Navigator;
import com.meituan.qcs.android.navi.base.enums.NaviSDKType;
import com.meituan.qcs.android.navi.base.lockcar.LockCarController;
import com.tencent.map.navi.car.CarNaviView;
import com.tencent.map.navi.car.TencentCarNaviManager;

/**
 * The navigation view over the Tencent SDK: its car view, a navigator over its car navigation
 * manager, the view adapter for settings and the car lock.
 */
final class TencentNaviView implements NaviView {
    private final CarNaviView carNaviView;
    private final TencentNavigator navigator;
    /**
     * Owned by this view. The same instance reaches the adapter through the context and also
     * TencentNaviSetting, so a lock change from either is seen by both.
     */
    private final LockCarController lockCar = new LockCarController();
    private final TencentNaviViewAdapter adapter;
    private final TencentNaviSetting setting;

    TencentNaviView(Context context) {
        carNaviView = new CarNaviView(context);
        // A fresh manager per view. Two views do not share navigation state.
        TencentCarNaviManager manager = new TencentCarNaviManager(context);
        navigator = new TencentNavigator(manager);
        // No QcsMap exists for this SDK, so the context gets null.
        adapter = new TencentNaviViewAdapter(new TencentNaviContext(carNaviView, manager, null, lockCar));
        // Built after the adapter, because its constructor registers its relays on the adapter.
        setting = new TencentNaviSetting(carNaviView, adapter, lockCar);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // init notifies state listeners only on the first call, so recreating the view does not
        // fire onNavigatorReady again.
        navigator.init();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    /** resetNavi also stops the navigation. */
    @Override
    public void destroyNaviView(boolean resetNavi) {
        if (resetNavi) {
            navigator.stop();
        }
        // Cancels any pending relock so it cannot fire after teardown. Listeners hear false if the
        // car was locked.
        lockCar.unlockCar();
        adapter.destroy();
    }

    @Override
    public void setNaviNavigationPanelVisible(boolean isFullScreen) {
        // The argument is passed through unchanged as the panel's visibility, whatever its name
        // suggests.
        carNaviView.setNavigationPanelVisible(isFullScreen);
    }

    @Override
    public void setNaviEnlargedIntersectionVisible(boolean isVisible) {
        adapter.setCrossEnable(isVisible);
    }

    @Override
    public void setViewPadding(int left, int top, int right) {
        // This interface takes no bottom value, so the bottom margin is always set to 0.
        adapter.setVisibleRegionMargin(top, left, 0, right);
    }

    @NonNull
    @Override
    public View getView() {
        return carNaviView;
    }

    @Override
    public void setNaviEnlargedIntersectionProgressVisible(boolean isShow) {
        carNaviView.setEnlargedIntersectionProgressVisible(isShow);
    }

    @Override
    public void setNaviGuidedLaneVisible(boolean isVisible) {
        carNaviView.setGuidedLaneVisible(isVisible);
    }

    @Override
    public NaviViewSetting getNaviViewSetting() {
        return setting;
    }

    /** The Tencent view's map is the SDK's own, not a QcsMap. */
    @Override
    public QcsMap getQcsMap() {
        return null;
    }

    /** The Tencent view reports no ratio for its intersection picture. */
    @Override
    public float getEnlargedIntersectionAspectRatio() {
        return -1.0f;
    }

    @Override
    public Navigator getNavigator() {
        return navigator;
    }

    @NonNull
    @Override
    public NaviSDKType getType() {
        return NaviSDKType.TENCENT;
    }

    @NonNull
    @Override
    public LockCarController getLockCar() {
        return lockCar;
    }
}
