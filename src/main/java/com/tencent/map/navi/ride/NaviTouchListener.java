/*
 * Detects drags on the ride map. A down event resets the view's move count, each move raises it,
 * and an up performs a click. Once a drag is seen, bounce mode has its restore timer restarted,
 * other modes drop to none mode, and the gesture callback is told.
 */
package com.tencent.map.navi.ride;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.map.navi.car.NaviMode;

public class NaviTouchListener implements View.OnTouchListener {
    final RideNaviView naviView;

    NaviTouchListener(RideNaviView naviView) {
        this.naviView = naviView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            naviView.moveCount = 0;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            naviView.moveCount++;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            v.performClick();
        }

        // treat more than two move events as a drag of the map
        if (naviView.moveCount > 2) {
            if (naviView.naviMode == NaviMode.MODE_BOUNCE && naviView.handler != null && naviView.bounceRunnable != null) {
                naviView.handler.removeCallbacks(naviView.bounceRunnable);
                // With auto bounce off the pending restore stays cancelled, and the view remains
                // bounced until the runnable is posted elsewhere, for example by continueNavi.
                if (naviView.autoBounceEnabled) {
                    naviView.handler.postDelayed(naviView.bounceRunnable, naviView.bounceDelay);
                }
            } else {
                naviView.setNoneMode(naviView.naviMode);
            }
            if (naviView.gestureCallback != null) {
                naviView.gestureCallback.onMapTouched();
            }
        }
        // Returning false leaves the event unconsumed so the map still handles the gesture.
        return false;
    }
}
