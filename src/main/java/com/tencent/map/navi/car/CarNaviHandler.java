/*
 * Runs on the given Looper and maps timer messages 9001, 9002 and 9003 to route indices 1, 2 and
 * 3, passing them to the manager only while its naviState is 2.
 */
package com.tencent.map.navi.car;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class CarNaviHandler extends Handler {
    final TencentCarNaviManager manager;

    CarNaviHandler(TencentCarNaviManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        int routeIndex = -1;
        if (msg.what == 9001) {
            routeIndex = 1;
        } else if (msg.what == 9002) {
            routeIndex = 2;
        } else if (msg.what == 9003) {
            routeIndex = 3;
        }
        if (routeIndex != -1 && this.manager.naviState == 2) {
            this.manager.handleTimerMessage(routeIndex);
            // Clears other queued copies of this message on the manager's mHandler before 9001
            // reschedules, so at most one stays pending.
            this.manager.mHandler.removeMessages(msg.what);
            // 9001 repeats every 8 seconds while navigating
            if (msg.what == 9001) {
                this.manager.mHandler.sendEmptyMessageDelayed(msg.what, 8000);
            }
        }
    }
}
