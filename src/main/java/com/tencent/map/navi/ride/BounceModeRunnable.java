/*
 * Runs on the view's handler to leave bounce mode: restores the saved navigation mode and
 * reapplies it, re-centres the camera when a last location exists, then notifies the mode listener
 * and the gesture callback.
 */
package com.tencent.map.navi.ride;

import com.tencent.map.navi.car.NaviMode;

public class BounceModeRunnable implements Runnable {
    final RideNaviView naviView;

    BounceModeRunnable(RideNaviView naviView) {
        this.naviView = naviView;
    }

    @Override
    public void run() {
        // The saved mode must be read before savedNaviMode is overwritten with MODE_BOUNCE, or the
        // restore would lose it.
        naviView.naviMode = naviView.savedNaviMode;
        naviView.savedNaviMode = NaviMode.MODE_BOUNCE;
        naviView.applyNaviMode();
        if (naviView.lastLocation != null) {
            naviView.updateCamera(naviView.lastLocation, naviView.lastMatchInfo, naviView.naviMode, naviView.naviMode);
        }
        if (naviView.naviModeListener != null) {
            naviView.naviModeListener.onNaviModeChanged(naviView.naviMode);
        }
        if (naviView.gestureCallback != null) {
            naviView.gestureCallback.onModeRecovered();
        }
    }
}
