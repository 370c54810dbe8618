/*
 * Restores WalkNaviView's navigation mode from modeBeforeBounce and then sets that slot back to
 * MODE_BOUNCE, so the saved mode is used once. It applies the mode and moves the camera to the
 * last location if one exists. Finally it notifies the mode-changed listener and then the restore
 * callback.
 */
package com.tencent.map.navi.walk;

import com.tencent.map.navi.car.NaviMode;

public class ModeSwitchTask implements Runnable {
    final WalkNaviView walkNaviView;

    ModeSwitchTask(WalkNaviView walkNaviView) {
        this.walkNaviView = walkNaviView;
    }

    @Override // java.lang.Runnable
    public void run() {
        WalkNaviView walkNaviView = this.walkNaviView;
        walkNaviView.naviMode = walkNaviView.modeBeforeBounce;
        this.walkNaviView.modeBeforeBounce = NaviMode.MODE_BOUNCE;
        this.walkNaviView.applyNaviMode();
        if (this.walkNaviView.lastLocation != null) {
            this.walkNaviView.updateMapCamera(this.walkNaviView.lastLocation, this.walkNaviView.lastHeading, this.walkNaviView.naviMode, this.walkNaviView.naviMode);
        }
        if (this.walkNaviView.naviViewListener != null) {
            this.walkNaviView.naviViewListener.onNaviModeChanged(this.walkNaviView.naviMode);
        }
        if (this.walkNaviView.modeRestoreCallback != null) {
            this.walkNaviView.modeRestoreCallback.onModeRestored();
        }
    }
}
