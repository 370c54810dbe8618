/*
 * Bridges the settings panel to the ride view. Mode changes and leaving full view go straight to
 * the view, and road-type changes go to its optional listener. Continuing navigation ends bounce
 * mode at once. Close, day/night and reroute events are ignored.
 */
package com.tencent.map.navi.ride;

import com.tencent.map.navi.car.DayNightMode;
import com.tencent.map.navi.car.NaviMode;
import com.tencent.map.navi.ui.car.NaviSettingView;

public class NaviSettingListener implements NaviSettingView.OnSettingListener {
    final RideNaviView naviView;

    NaviSettingListener(RideNaviView naviView) {
        this.naviView = naviView;
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onNaviModeChange(NaviMode mode) {
        naviView.setNaviMode(mode);
    }

    @Override
    public void onDayNightModeChange(DayNightMode mode) {
    }

    @Override
    public void changeRoadType(int type) {
        if (naviView.roadTypeListener != null) {
            naviView.roadTypeListener.onUpdateRoadType(type);
        }
    }

    @Override
    public void quitEullView() {
        naviView.exitFullViewMode();
    }

    @Override
    public void continueNavi(int delay) {
        // This only acts while bounced. Any pending copy of the runnable is removed and then
        // reposted with zero delay, so the restore runs on the next handler turn instead of after
        // the bounce delay.
        if (naviView.naviMode == NaviMode.MODE_BOUNCE && naviView.handler != null && naviView.bounceRunnable != null) {
            naviView.handler.removeCallbacks(naviView.bounceRunnable);
            naviView.handler.postDelayed(naviView.bounceRunnable, 0);
        }
    }

    @Override
    public void onRerouteClick() {
    }
}
